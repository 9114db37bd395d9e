/*
 * Finds the launcher activity through the package manager and loads it by class name, so it runs
 * whatever the manifest marks for launch. It asserts nothing and fails only when a step throws.
 */
import static org.robolectric.Shadows.shadowOf;

import ahmed.alanzy.halabtech.NavItem;
import ahmed.alanzy.halabtech.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does, with the MAIN/LAUNCHER intent that the manifest answers, and
 * prints the drawer's rows and what the shown screen holds. Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Class.forName throws if the component's class is missing, and the unchecked cast is why
        // warnings are suppressed.
        Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so the first ITEM's
        // fragment is already shown.
        Activity activity = Robolectric.buildActivity(start, intent).setup().get();

        System.out.println("Drawer:");
        ListView drawer = activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            // Rows are NavItem objects because the drawer's adapter is an ArrayAdapter of NavItem.
            NavItem item = (NavItem) drawer.getItemAtPosition(i);
            // Section titles print bracketed and less indented than entries.
            System.out.println((item.getType() == NavItem.SECTION ? "  [" + item.getText() + "]" : "    " + item.getText()));
        }
        // Assumes a fragment is in the content frame; with none, getView is called on null.
        View shown = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        System.out.println("Title: " + activity.getTitle());
        // The URL prints only for a WebView, from Robolectric's record of its last load.
        if (shown instanceof WebView) {
            System.out.println("Loaded URL: " + shadowOf((WebView) shown).getLastLoadedUrl());
        }
    }
}
