/*
 * A WebView that enables JavaScript when it is built, so bridged pages can run script.
 */
package com.bralatra.www;

import android.content.Context;
import android.webkit.WebView;

public class SafeWebView extends WebView {

    public SafeWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }
}
