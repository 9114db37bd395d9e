/*
 * Builds a navigation drawer from Config.configuration() and swaps the chosen entry's fragment
 * into the content frame. Drawer clicks, the first ITEM on a fresh start and calls from a shown
 * fragment through NavDrawerCallback all go through onNavigationDrawerItemSelected. That method
 * passes the entry's data array as arguments, sets the title and asks for the new fragment's
 * missing permissions. The home button toggles the drawer. Back closes the drawer first, then lets
 * a BackPressFragment step back before the default handling.
 */
package ahmed.alanzy.halabtech;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: a navigation drawer listing Config.configuration(), with the picked entry's fragment
 * shown in the content frame.
 */
public class MainActivity extends FragmentActivity implements NavDrawerCallback {

    /** Arguments key under which a fragment gets its NavItem's String[]. */
    public static final String FRAGMENT_DATA = "transaction_data";

    /**
     * Both views are looked up in onCreate and read by every later method, so none of those may
     * run before onCreate.
     */
    private DrawerLayout drawerLayout;
    private ListView drawerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        final List<NavItem> items = Config.configuration();
        drawerList.setAdapter(new ArrayAdapter<NavItem>(this, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The superclass inflates or reuses the row. Its text is then replaced by
                // getText(), because the default text would be NavItem's toString().
                TextView row = (TextView) super.getView(position, convertView, parent);
                NavItem item = getItem(position);
                row.setText(item.getText());
                // A reused row may still carry an icon, so SECTION rows pass 0 to clear it. Other
                // types show their drawable resource.
                row.setCompoundDrawablesWithIntrinsicBounds(
                        item.getType() == NavItem.SECTION ? 0 : item.getDrawable(), 0, 0, 0);
                row.setCompoundDrawablePadding(16);
                return row;
            }
        });
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onNavigationDrawerItemSelected(position, items.get(position));
            }
        });

        // Only a fresh start selects the first ITEM row, skipping SECTION and EXTRA rows. After
        // recreation the fragment manager has already restored the previous fragment, and
        // selecting here would replace it. With no ITEM rows the frame stays empty.
        if (savedInstanceState == null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getType() == NavItem.ITEM) {
                    onNavigationDrawerItemSelected(i, items.get(i));
                    break;
                }
            }
        }
    }

    @Override
    public void onNavigationDrawerItemSelected(int position, NavItem item) {
        // A section title opens nothing, so the shown fragment and the title stay as they were.
        if (item.getType() == NavItem.SECTION) {
            return;
        }
        Bundle args = new Bundle();
        args.putStringArray(FRAGMENT_DATA, item.getData());
        Fragment fragment = Fragment.instantiate(this, item.getFragment().getName(), args);
        // commitNow attaches the fragment before returning, so it can be found in the content
        // frame at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNow();
        setTitle(item.getText());
        drawerLayout.closeDrawer(drawerList);

        // Only permissions not yet granted are requested. When all are granted, no request is
        // made.
        if (fragment instanceof PermissionsFragment) {
            List<String> missing = new ArrayList<String>();
            for (String permission : ((PermissionsFragment) fragment).requiredPermissions()) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (drawerLayout.isDrawerOpen(drawerList)) {
                drawerLayout.closeDrawer(drawerList);
            } else {
                drawerLayout.openDrawer(drawerList);
            }
            return true;
        }
        // Other items go to the default handling, which lets the shown fragment's own menu
        // entries, such as saving a favourite, reach it.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // An open drawer is closed and nothing else happens. Otherwise handleBackPress is called
        // only on a BackPressFragment. The default back runs when the fragment is not one, or when
        // handleBackPress returns false.
        if (drawerLayout.isDrawerOpen(drawerList)) {
            drawerLayout.closeDrawer(drawerList);
        } else if (!(shown instanceof BackPressFragment) || !((BackPressFragment) shown).handleBackPress()) {
            super.onBackPressed();
        }
    }
}
