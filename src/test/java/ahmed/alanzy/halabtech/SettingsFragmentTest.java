/*
 * Tests the settings screen, reached by picking the drawer's last entry. Its content view is a
 * ListView of Preference rows, and each test clicks rows by key. The tests check the row order,
 * then what each click does: the started intent, the toast when no activity can take it, the
 * dialogs, and the RSS alarm being scheduled and cancelled.
 */
package ahmed.alanzy.halabtech;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ahmed.alanzy.halabtech.rss.ServiceStarter;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private ListView list;

    /** Opens the settings screen from the drawer's last entry, as a user does. */
    @Before
    public void openSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // The settings entry is the drawer's last row, so the row count decides the position.
        int last = drawer.getCount() - 1;
        drawer.performItemClick(null, last, last);
        assertEquals("الاعدادات", activity.getTitle());
        // The fragment's whole view is the ListView of preferences.
        list = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    /**
     * Every row with a matching key is clicked; an unknown key clicks nothing and leaves the
     * assertion that follows to fail.
     */
    private void click(String key) {
        for (int i = 0; i < list.getCount(); i++) {
            if (key.equals(((Preference) list.getItemAtPosition(i)).getKey())) {
                list.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void listsItsEntries() {
        String[] keys = new String[list.getCount()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = ((Preference) list.getItemAtPosition(i)).getKey();
        }
        // Seven keys in list order; any change to the order or count fails here.
        assertArrayEquals(new String[]{"general", "switchRss", "other", "rate", "email", "policy", "about"}, keys);
    }

    @Test
    public void rateOpensMarketOrToastsWithoutOne() {
        click("rate");
        // The started intent's data is the store page for this package.
        assertEquals("market://details?id=ahmed.alanzy.halabtech",
                shadowOf(application).getNextStartedActivity().getDataString());

        // From now on Robolectric throws for intents no activity resolves. The expected toast
        // shows that the screen catches this failure.
        shadowOf(application).checkActivities(true);
        click("rate");
        assertEquals("Could not open Play Store", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailOpensChooserAddressedToMyemail() {
        click("email");
        Intent chooser = shadowOf(application).getNextStartedActivity();
        // The email intent is wrapped in a chooser and carried in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{application.getString(R.string.myemail)},
                email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void policyAndAboutShowTheirDialogs() {
        click("policy");
        assertEquals("سياسة الخصوصية", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        click("about");
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(application.getString(R.string.about_header), shadowOf(about).getTitle());
        String message = shadowOf(about).getMessage().toString();
        assertTrue(message.startsWith("نور سوفت"));
        // No '<' in the message means its markup was turned into text rather than shown raw.
        assertFalse(message.contains("<"));
    }

    @Test
    public void rssSwitchSchedulesThenCancelsTheAlarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) application.getSystemService(Context.ALARM_SERVICE));
        // The first click turns the switch on and schedules one hourly alarm carrying the feed URL
        // resource.
        click("switchRss");
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
        assertEquals(application.getString(R.string.rss_push_url),
                shadowOf(alarm.operation).getSavedIntent().getStringExtra(ServiceStarter.EXTRA_FEED_URL));

        // The second click turns it off, and the rebuilt matching PendingIntent cancels the alarm.
        click("switchRss");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
