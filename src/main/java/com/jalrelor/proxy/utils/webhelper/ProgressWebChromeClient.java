package com.jalrelor.proxy.utils.webhelper;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jalrelor.proxy.R;

/**
 * Shows the page's loading progress in the ProgressBar with id progress_bar of the WebView's
 * window, and hides it when loading is done.
 */
public class ProgressWebChromeClient extends WebChromeClient {

    /**
     * Marks the screen that shows the progress; it needs no method, because the bar is found by its
     * id in the WebView's window.
     */
    public interface ProgressListener {
    }

    /**
     * The listener is not kept. The bar is looked up on every progress change, so one client
     * serves any window that has a progress_bar.
     */
    public ProgressWebChromeClient(ProgressListener listener) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The search starts at the window's root, not at the WebView. A window without
        // progress_bar simply shows no progress.
        ProgressBar progressBar = view.getRootView().findViewById(R.id.progress_bar);
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // Progress runs from 0 to 100. At 100 the bar is hidden, and a later value below 100
            // shows it again.
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }
}
