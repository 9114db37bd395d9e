/*
 * Drives ServiceStarter end to end: a MockWebServer serves a failing response and then the same
 * feed twice, through the alarm's own intent. The tests expect no notification after the failure,
 * one for the newest item after the first good fetch, and none after the repeat. fire() waits on
 * the receiver's async result so each check sees the finished work.
 */
package ahmed.alanzy.halabtech.rss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ahmed.alanzy.halabtech.R;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastPendingResult;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ServiceStarterTest {

    private final Application application = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms =
            shadowOf((AlarmManager) application.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void firedAlarmNotifiesEachNewItemOnce() throws Exception {
        // Responses are served in the order queued: the 500 first, then the feed twice.
        MockWebServer server = new MockWebServer();
        // The channel's own title and link come before the items, and the first item is the one
        // expected in the notification.
        String feed = "<?xml version=\"1.0\"?><rss><channel><title>نور سوفت</title><link>https://www.noorsoft.example/</link>"
                + "<item><title>مقال جديد</title><link>https://www.noorsoft.example/new/</link></item>"
                + "<item><title>مقال قديم</title><link>https://www.noorsoft.example/old/</link></item>"
                + "</channel></rss>";
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody(feed));
        server.enqueue(new MockResponse().setBody(feed));
        server.start();

        // Scheduling yields the real alarm intent, whose feed URL is then pointed at the mock
        // server.
        new ServiceStarter().setAlarm(application);
        Intent intent = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent()
                .putExtra(ServiceStarter.EXTRA_FEED_URL, server.url("/feed/").toString());
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);

        // The 500 makes the stream fail to open, so the receiver posts nothing.
        fire(intent);
        assertEquals(0, shadowOf(manager).size());

        fire(intent);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("مقال جديد", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("https://www.noorsoft.example/new/",
                shadowOf(notification.contentIntent).getSavedIntent().getDataString());

        // Cleared so that a third notification would show. Three requests prove the unchanged feed
        // was fetched and then skipped.
        manager.cancelAll();
        fire(intent);
        assertEquals(0, shadowOf(manager).size());
        assertEquals(3, server.getRequestCount());
        server.shutdown();
    }

    /** Sends the alarm's broadcast and waits until the receiver has finished its async work. */
    private void fire(Intent intent) throws Exception {
        // Robolectric delivers the broadcast on the main looper, so idling runs onReceive and
        // starts its thread.
        application.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowApplication.Wrapper wrapper : shadowOf(application).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.broadcastReceiver;
            if (receiver instanceof ServiceStarter) {
                ShadowBroadcastPendingResult result = Shadow.extract(shadowOf(receiver).getOriginalPendingResult());
                // Blocks until the receiver calls finish. A TimeoutException after 10 seconds
                // fails the test.
                result.getFuture().get(10, TimeUnit.SECONDS);
            }
        }
    }
}
