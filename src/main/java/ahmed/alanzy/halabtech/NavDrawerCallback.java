package ahmed.alanzy.halabtech;

/**
 * Implemented by the component that must react when the user picks a drawer entry.
 */
public interface NavDrawerCallback {

    /**
     * Called when a navigation drawer item has been selected.
     *
     * @param position the position
     * @param item     the item
     */
    void onNavigationDrawerItemSelected(int position, NavItem item);
}
