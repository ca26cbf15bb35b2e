/*
 * Opens the chart page in a WebView with scripts on, keeping navigation inside the view and
 * exposing a JavaScriptInterface to the page as "Android". The game name from the intent is
 * URL-encoded as UTF-8 before it goes into the query string.
 */
package com.calteto.deepgalidesawar;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.calteto.deepgalidesawar.api.RetrofitClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Shows the server's chart page for the game named in "gamename". The page can call
 * Android.closeWebView() to go back to AddPoint.
 */
public class webactivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webactivity);

        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JavaScriptInterface(webView, webactivity.this), "Android");
        try {
            // URLEncoder turns a space into a plus, so a name such as "GALI DESAWAR" is sent as
            // GALI+DESAWAR.
            webView.loadUrl(RetrofitClient.BASE_URL + "chart?game=" + URLEncoder.encode(getIntent().getStringExtra("gamename"), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported on Java, so this branch is not reached in practice.
            e.printStackTrace();
        }
    }
}
