/*
 * Schedules an hourly broadcast to this receiver carrying the feed URL, and on each broadcast
 * fetches and parses that feed on a new thread. The newest item's link is compared with the link
 * stored after the last notification. Only a different link is stored and shown as a notification
 * that opens it. setAlarm and cancelAlarm build the same PendingIntent, which is how cancelling
 * finds the scheduled alarm.
 */
package ahmed.alanzy.halabtech.rss;

import ahmed.alanzy.halabtech.R;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;

/**
 * Schedules the hourly RSS check and, when its alarm fires, reads the feed off the main thread
 * and notifies of its newest item when that item was not notified before.
 */
public class ServiceStarter extends BroadcastReceiver {

    /** Extra of the alarm's intent: the feed to read. */
    public static final String EXTRA_FEED_URL = "feed_url";
    /**
     * Default-preferences key holding the link of the last item notified.
     */
    private static final String LAST_LINK = "rss_last_link";
    private static final String CHANNEL = "rss";

    /**
     * The first alarm comes about an hour from now and then roughly hourly. RTC_WAKEUP wakes the
     * device to deliver it.
     */
    public void setAlarm(Context context) {
        alarmManager(context).setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR,
                alarmIntent(context));
    }

    /**
     * Cancelling matches because alarmIntent rebuilds an equal PendingIntent: same receiver and
     * request code 0, and extras take no part in the match.
     */
    public void cancelAlarm(Context context) {
        alarmManager(context).cancel(alarmIntent(context));
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent alarmIntent(Context context) {
        Intent intent = new Intent(context, ServiceStarter.class)
                .putExtra(EXTRA_FEED_URL, context.getString(R.string.rss_push_url));
        // FLAG_UPDATE_CURRENT puts the current feed URL into an existing matching PendingIntent's
        // extras.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // goAsync keeps the broadcast alive after onReceive returns. finish must then be called
        // once, which the finally block ensures on every path.
        final PendingResult result = goAsync();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    check(context.getApplicationContext(), intent.getStringExtra(EXTRA_FEED_URL));
                } catch (Exception e) {
                    // An unreadable feed posts nothing; the next alarm tries again.
                } finally {
                    result.finish();
                }
            }
        }).start();
    }

    /**
     * Stops at the first link inside an item, so only the newest item is read. The channel's own
     * title and link come before any item tag and are ignored. For example, channel title, channel
     * link, item title A, item link L gives title A and link L, and later items are never parsed.
     * If an item's link precedes its title, title stays null.
     */
    private static void check(Context context, String feedUrl) throws Exception {
        String title = null;
        String link = null;
        InputStream in = new URL(feedUrl).openStream();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            boolean inItem = false;
            // link is tested first, so once a link is found no further event is read.
            while (link == null && parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("item")) {
                    inItem = true;
                } else if (inItem && parser.getName().equals("title")) {
                    title = parser.nextText();
                } else if (inItem && parser.getName().equals("link")) {
                    // Trimmed so surrounding whitespace does not make the same link look new.
                    link = parser.nextText().trim();
                }
            }
        } finally {
            in.close();
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // With no item link, or the same link as last time, nothing is stored or shown. The second
        // of two identical feeds therefore posts nothing.
        if (link == null || link.equals(prefs.getString(LAST_LINK, null))) {
            return;
        }
        prefs.edit().putString(LAST_LINK, link).apply();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Notifications need a channel from Android O on, and creating the same channel id again
        // only updates it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.rss_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The fixed id 1 makes a newer item replace the previous notification rather than add
        // another. Tapping it views the link, and auto-cancel removes it.
        manager.notify(1, builder.setSmallIcon(R.drawable.icon1)
                .setContentTitle(title)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .build());
    }
}
