package com.renbevia.velderioModule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renbevia.velderioModule.controllers.DataController;

/**
 * The payment system's page on the "action" URL (a POST of the "data", or a GET); the return URL it
 * goes on to, with the payment's "status=", is the result.
 */
public class SendToPaymentPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Read once, before the page loads, and compared against every URL the page goes to.
        final String returnUrl = DataController.getInstance().getNetworkConstants().getReturnUrl();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any other URL loads in this view as usual. The return URL ends the screen and
                // hands the whole URL back as "data".
                if (!url.startsWith(returnUrl)) {
                    return false;
                }
                setResult(RESULT_OK, new Intent().putExtra("data", url));
                finish();
                return true;
            }
        });
        String action = getIntent().getStringExtra("action");
        if ("post".equalsIgnoreCase(getIntent().getStringExtra("method"))) {
            // The data goes as the POST body in the platform's default charset. A post with no
            // "data" extra throws here.
            webView.postUrl(action, getIntent().getStringExtra("data").getBytes());
        } else {
            webView.loadUrl(action);
        }
    }
}
