/*
 * Shows web pages in a SafeWebView whose script can reach a NativeInterface bridge. It loads the
 * intent's "url" extra, or index.html under the bridge's web path when that extra is absent. A
 * child started with the Web code that returns RESULT_OK names a script function in its "event"
 * extra, and this activity then calls that function.
 */
package com.bralatra.www;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bralatra.www.model.ActivityCode;
import com.bralatra.www.utilcode.util.AppUtils;

public class SafeWebActivity extends Activity {

    SafeWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.init(this);
        setContentView(webView = new SafeWebView(this));
        NativeInterface bridge = new NativeInterface(this, webView);
        webView.addJavascriptInterface(bridge, "NativeInterface");
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url != null ? url : bridge.GetWebPath() + "index.html");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ActivityCode.Web.getCode() && resultCode == RESULT_OK) {
            // For example, an event of "back" loads "javascript:back()" in the current page.
            webView.loadUrl("javascript:" + data.getStringExtra("event") + "()");
        }
    }
}
