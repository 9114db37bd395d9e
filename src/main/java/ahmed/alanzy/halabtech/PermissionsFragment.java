package ahmed.alanzy.halabtech;

/**
 * Lets a fragment list the Android permissions it depends on.
 */
public interface PermissionsFragment {
    /**
     * @return permissions that this fragment requires.
     */
    String[] requiredPermissions();
}
