/*
 * Creates a WebView that loads the first string of its argument array and keeps link clicks inside
 * itself. Downloads are handed to the DownloadManager, which is why the storage write permission
 * is listed for the activity to request. Back steps through the page history until none is left. A
 * menu entry saves the current page's title and URL as a favourite.
 */
package ahmed.alanzy.halabtech.web;

import ahmed.alanzy.halabtech.BackPressFragment;
import ahmed.alanzy.halabtech.MainActivity;
import ahmed.alanzy.halabtech.PermissionsFragment;
import ahmed.alanzy.halabtech.R;
import ahmed.alanzy.halabtech.fav.Favorites;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page whose URL is the single entry of its argument array. Links open inside it, back
 * goes back in its history, and download links go to the DownloadManager.
 */
public class WebviewFragment extends Fragment implements BackPressFragment, PermissionsFragment {

    /**
     * Created in onCreateView. handleBackPress and the menu handler rely on the view having been
     * created first.
     */
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this the fragment's menu is not inflated and the favourite entry does not
        // appear.
        setHasOptionsMenu(true);
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, followed links load in this view rather than being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // The file goes to the public Downloads directory under a name guessed from the
                // URL, Content-Disposition and MIME type. A notification shows progress and stays
                // on completion.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setMimeType(mimetype);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        URLUtil.guessFileName(url, contentDisposition, mimetype));
                ((DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            }
        });
        // The arguments must hold FRAGMENT_DATA with at least one entry; a null or empty array
        // throws here.
        webView.loadUrl(getArguments().getStringArray(MainActivity.FRAGMENT_DATA)[0]);
        return webView;
    }

    @Override
    public boolean handleBackPress() {
        // Returns true after stepping back so the activity skips its default back. False at the
        // first page lets the activity handle it.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public String[] requiredPermissions() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.webview_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Favorites keys by URL, so saving the same page twice keeps one entry with the newer
        // title.
        if (item.getItemId() == R.id.favorite) {
            Favorites.add(getActivity(), webView.getTitle(), webView.getUrl());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
