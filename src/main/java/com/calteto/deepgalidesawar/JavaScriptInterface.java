/*
 * Gives JavaScript in the given WebView one callable method, closeWebView, which leaves the page
 * by opening AddPoint; pages see it only once this object is registered on that WebView.
 */
package com.calteto.deepgalidesawar;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class JavaScriptInterface {

    private WebView webView;
    Context context;
    public JavaScriptInterface(WebView webView,  Context applicationContext) {
        this.webView = webView;
        this.context = applicationContext;




    }

    @JavascriptInterface
    public void closeWebView() {
        // Called from JavaScript; returns to AddPoint on the UI thread
        webView.post(new Runnable() {
            @Override
            public void run() {
                Intent intent=new Intent(context,AddPoint.class);
                // CLEAR_TOP finishes the activities above an AddPoint already in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });
    }
}
