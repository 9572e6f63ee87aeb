/*
 * Hosts a WebView for one pay page and hands links with non-web schemes to the system.
 */
package com.galvelin.sdk.sdk_inter.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvelin.sdk.sdk_inter.tools.LoggerUtils;

/**
 * Shows the order's H5 pay page ("h5_pay_url"). Links of other schemes open the pay app they
 * name. Closing it returns RESULT_OK, so that the pay screen goes on to wait for the result.
 */
public class SdkJuhePayH5Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so the result is RESULT_OK however the screen closes, whether by back or by
        // finish.
        setResult(RESULT_OK);
        WebView webView = new WebView(this);
        // The pay page's scripts need JavaScript to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                // Returning false lets the WebView load http and https links itself.
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    return false;
                }
                try {
                    // Any other scheme is opened by whichever app claims it. If no app does, the
                    // exception is logged and the link is ignored.
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    LoggerUtils.e("h5pay", "no app for " + uri);
                }
                // true stops the WebView from trying to load the non-web link.
                return true;
            }
        });
        setContentView(webView);
        // Loads the address from the "h5_pay_url" extra.
        webView.loadUrl(getIntent().getStringExtra("h5_pay_url"));
    }
}
