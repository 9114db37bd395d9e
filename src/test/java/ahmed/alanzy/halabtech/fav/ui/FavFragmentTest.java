/*
 * Tests the favourites screen through the real activity. Pages are saved from the WebView's menu,
 * the list is opened from the drawer, and a picked favourite must open in a WebView with its URL
 * as argument and title. Another test checks the empty-list text when nothing is saved.
 */
package ahmed.alanzy.halabtech.fav.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ahmed.alanzy.halabtech.MainActivity;
import ahmed.alanzy.halabtech.R;

import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavFragmentTest {

    private MainActivity activity;
    private ListView drawer;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = activity.findViewById(R.id.left_drawer);
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Picks the drawer's "المفضلة" entry, the one before the last. */
    private ListView openFavourites() {
        // Favourites is the second row from the end, just before settings.
        int favourites = drawer.getCount() - 2;
        drawer.performItemClick(null, favourites, favourites);
        assertEquals("المفضلة", activity.getTitle());
        return ((FavFragment) shown()).getListView();
    }

    @Test
    public void pagesSavedFromTheMenuAreListedAndOpen() {
        // The launch page is saved first, then row 2's page. Two different URLs give two entries.
        shadowOf(activity).clickMenuItem(R.id.favorite);
        drawer.performItemClick(null, 2, 2);
        shadowOf(activity).clickMenuItem(R.id.favorite);

        ListView list = openFavourites();
        assertEquals(2, list.getCount());
        // Under Robolectric a page's title is its URL.
        String picked = (String) list.getItemAtPosition(1);
        list.performItemClick(null, 1, 1);

        // The picked row's text is a title. It matches the argument and the loaded URL only
        // because title and URL are equal under Robolectric.
        assertArrayEquals(new String[]{picked}, shown().getArguments().getStringArray(MainActivity.FRAGMENT_DATA));
        assertEquals(picked, shadowOf((WebView) shown().getView()).getLastLoadedUrl());
        // The favourite's title becomes the activity title.
        assertEquals(picked, activity.getTitle());
    }

    @Test
    public void emptyListSaysSo() {
        // Robolectric gives each test fresh preferences, so no favourites exist here.
        ListView list = openFavourites();
        assertEquals(0, list.getCount());
        // The empty view is the text set by setEmptyText, shown while the list has no rows.
        TextView empty = (TextView) list.getEmptyView();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.fav_empty), empty.getText().toString());
    }
}
