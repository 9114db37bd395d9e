/*
 * Reads every saved favourite into a list titled by each page's title, with the URLs kept aside in
 * the same order. A pick builds a NavItem on the spot and hands it to the activity's drawer
 * callback, so it opens like any drawer entry.
 */
package ahmed.alanzy.halabtech.fav.ui;

import ahmed.alanzy.halabtech.NavDrawerCallback;
import ahmed.alanzy.halabtech.NavItem;
import ahmed.alanzy.halabtech.R;
import ahmed.alanzy.halabtech.fav.Favorites;
import ahmed.alanzy.halabtech.web.WebviewFragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lists the saved favourites by title; picking one opens it in the web page screen.
 */
public class FavFragment extends ListFragment {

    /**
     * Index i here is the URL of the title at index i in the adapter. Both lists are filled in the
     * same loop, which keeps them aligned.
     */
    private List<String> urls;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shown instead of the list when no favourites are saved.
        setEmptyText(getString(R.string.fav_empty));
        urls = new ArrayList<String>();
        List<String> titles = new ArrayList<String>();
        for (Map.Entry<String, String> favorite : Favorites.all(getActivity()).entrySet()) {
            urls.add(favorite.getKey());
            titles.add(favorite.getValue());
        }
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The entry is typed ITEM so the callback does not skip it as a section. Its one-element
        // array is what WebviewFragment loads, and the title becomes the activity title.
        String title = (String) l.getItemAtPosition(position);
        ((NavDrawerCallback) getActivity()).onNavigationDrawerItemSelected(position,
                new NavItem(title, R.drawable.icon1, NavItem.ITEM, WebviewFragment.class,
                        new String[]{urls.get(position)}));
    }
}
