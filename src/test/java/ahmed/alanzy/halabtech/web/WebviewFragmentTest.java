/*
 * Uses Robolectric to check the web view fragment inside the main activity. The back key should
 * step back through page history while any remains, then let the activity finish. Download links
 * should be passed to the system DownloadManager with a path under Downloads. Each test gets a
 * fresh activity from launch and works with the WebView through its shadow, which sets history
 * state and records calls.
 */
package ahmed.alanzy.halabtech.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ahmed.alanzy.halabtech.MainActivity;
import ahmed.alanzy.halabtech.R;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebviewFragmentTest {

    private MainActivity activity;
    private ShadowWebView webView;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cast only holds if the fragment in content_frame returns the WebView itself as its
        // root view.
        webView = shadowOf((WebView) activity.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame).getView());
    }

    @Test
    public void backGoesBackInHistoryThenLetsThePressThrough() {
        webView.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        webView.setCanGoBack(false);
        activity.onBackPressed();
        // The count stays at 1, so no second goBack was made once history was empty.
        assertEquals(1, webView.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadLinkIsEnqueuedIntoDownloads() {
        webView.getDownloadListener().onDownloadStart("https://www.noorsoft.example/files/tool.zip",
                "agent", null, "application/zip", 10);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals("https://www.noorsoft.example/files/tool.zip", shadowOf(request).getUri().toString());
        // The saved file keeps the name at the end of the URL, tool.zip, inside the public
        // Downloads directory.
        assertTrue(shadowOf(request).getDestination().getPath()
                .endsWith(Environment.DIRECTORY_DOWNLOADS + "/tool.zip"));
    }
}
