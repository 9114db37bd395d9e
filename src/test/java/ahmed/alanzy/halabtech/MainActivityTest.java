/*
 * Robolectric tests of MainActivity: the drawer's rows and first screen after launch, picking
 * entries and section titles, the home button and back with the drawer, and which permissions are
 * requested. Each test starts from a fresh activity built in launch().
 */
package ahmed.alanzy.halabtech;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ahmed.alanzy.halabtech.web.WebviewFragment;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private DrawerLayout drawerLayout;
    private ListView drawer;

    @Before
    public void launch() {
        // setup() runs onCreate with no saved state, so the first ITEM is already selected.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawerLayout = activity.findViewById(R.id.drawer_layout);
        drawer = activity.findViewById(R.id.left_drawer);
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** DrawerLayout moves only when drawn; Robolectric draws nothing, so its scroll is run here. */
    private void settle() {
        // Advancing the clock lets the drawer's animation time pass. computeScroll then moves it,
        // and the final idle runs whatever it posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchListsConfigurationAndShowsFirstItem() {
        List<NavItem> items = Config.configuration();
        // Rows are compared by index with Config.configuration(), so the drawer must keep the
        // configured order.
        assertEquals(items.size(), drawer.getAdapter().getCount());
        for (int i = 0; i < items.size(); i++) {
            assertEquals(items.get(i).getText(), ((NavItem) drawer.getAdapter().getItem(i)).getText());
        }
        // Row 0 is a section and row 1 an item. A section has no left drawable and an item does.
        TextView section = (TextView) drawer.getAdapter().getView(0, null, drawer);
        TextView item = (TextView) drawer.getAdapter().getView(1, null, drawer);
        assertNull(section.getCompoundDrawables()[0]);
        assertNotNull(item.getCompoundDrawables()[0]);
        assertEquals("الرئيسية", activity.getTitle());
        assertEquals("https://www.noorsoft.example/", shadowOf((WebView) shown().getView()).getLastLoadedUrl());
    }

    @Test
    public void drawerPickShowsItemAndSectionOpensNothing() {
        // Opened without animation, then settled, so the pick below starts from a fully open
        // drawer.
        drawerLayout.openDrawer(GravityCompat.START, false);
        settle();
        // Row 2 is picked; the null view is fine because the click listener reads only the
        // position.
        drawer.performItemClick(null, 2, 2);
        settle();
        Fragment shown = shown();
        assertTrue(shown instanceof WebviewFragment);
        assertArrayEquals(new String[]{"https://www.noorsoft.example/category/paid/"},
                shown.getArguments().getStringArray(MainActivity.FRAGMENT_DATA));
        assertEquals("https://www.noorsoft.example/category/paid/",
                shadowOf((WebView) shown.getView()).getLastLoadedUrl());
        assertEquals("عضوية مدفوعة", activity.getTitle());
        // Selecting an entry closes the drawer.
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));

        // Row 0 is a section: the same fragment instance stays shown and the title is unchanged.
        drawer.performItemClick(null, 0, 0);
        assertSame(shown, shown());
        assertEquals("عضوية مدفوعة", activity.getTitle());
    }

    @Test
    public void homeButtonTogglesDrawerAndBackClosesIt() {
        // The home id toggles the drawer, once open and once closed.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle();
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle();
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));

        drawerLayout.openDrawer(GravityCompat.START, false);
        settle();
        // Back with the drawer open only closes it and does not finish the activity.
        activity.onBackPressed();
        settle();
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void asksOnlyForPermissionsNotGranted() {
        // The launch screen is a WebviewFragment, and its storage permission has not been granted
        // yet, so launching asks for it.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // After granting, a new activity finds nothing missing and makes no request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity granted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }
}
