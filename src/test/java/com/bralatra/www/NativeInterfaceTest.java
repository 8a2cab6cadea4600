/*
 * Drives the page bridge under Robolectric. Each test starts SafeWebActivity from the package's
 * launch intent, takes the NativeInterface registered on its WebView, and calls bridge methods as
 * page script would. It then checks loaded URLs, evaluated script, started intents and stored
 * values.
 */
package com.bralatra.www;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.bralatra.www.wxapi.*;
import com.easefun.polyvsdk.*;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class NativeInterfaceTest {

    SafeWebActivity activity;

    NativeInterface bridge;

    @Before
    public void launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.bralatra.www");
        // When the "url" system property is set, it chooses the first page. When it is unset, the
        // extra is null and the activity falls back to its default page.
        bridge = bridge(activity = launch(intent.putExtra("url", System.getProperty("url"))));
        // AsyncTasks now run inline on the calling thread, so a pay task has finished by the time
        // its bridge call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static SafeWebActivity launch(Intent intent) {
        return Robolectric.buildActivity(SafeWebActivity.class, intent).setup().get();
    }

    static NativeInterface bridge(SafeWebActivity a) {
        return (NativeInterface) shadowOf(a.webView).getJavascriptInterface("NativeInterface");
    }

    static String loaded(SafeWebActivity a) {
        return shadowOf(a.webView).getLastLoadedUrl();
    }

    String js() {
        return shadowOf(activity.webView).getLastEvaluatedJavascript();
    }

    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void start() {
        System.out.println("SafeWebActivity loaded " + loaded(activity));
        // Without the property, the default page must end in web/index.html under the package's
        // folder.
        assertTrue(loaded(activity).endsWith(System.getProperty("url", "/com.bralatra.www/web/index.html")));
    }

    @Test
    public void deviceStorageCache() throws Exception {
        bridge.SetScreen("-");
        bridge.ToAppDetailsSettings();
        bridge.SetStorage("{^key^:^k^,^value^:^v^}");
        Files.write(new File(activity.getCacheDir(), "page").toPath(), new byte[1536]);
        String size = bridge.WebCacheSize();
        bridge.WebCacheClear();
        bridge.ExitApp();
        // The expected values, in order, are: orientation 0 after SetScreen("-"), the reported
        // network and version, "v" followed by nothing for the missing key "x", and 1536 bytes
        // shown as "1.50KB". Then come "0.00B" after clearing, the activity finishing after
        // ExitApp, and the package URI of the settings intent.
        assertEquals("0 NETWORK_MOBILE 1.0 v 1.50KB 0.00B true package:com.bralatra.www", activity.getRequestedOrientation() + " "
                + bridge.GetNetworkType() + " " + bridge.GetAppVersion() + " " + bridge.GetStorage("k") + bridge.GetStorage("x") + " " + size + " "
                + bridge.WebCacheSize() + " " + activity.isFinishing() + " " + shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void pages() {
        bridge.OpenWeb("file:///b");
        Intent intent = started();
        SafeWebActivity web = launch(intent);
        bridge(web).CloseWeb("back");
        // Hands the child's result to onActivityResult, which should call the "back" function that
        // the child named.
        shadowOf(activity).receiveResult(intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        bridge.SetWebLoadUrl("file:///a");
        assertEquals("javascript:back() file:///a true", loaded(activity) + " " + loaded(launch(started())) + " " + activity.isFinishing());
    }

    @Test
    public void video() throws Exception {
        bridge.PolyvPlayer("sample");
        ViewGroup player = Robolectric.buildActivity(PolyvPlayerActivity.class, started()).setup().get().findViewById(android.R.id.content);
        assertEquals("file:stubs/videos/sample.mp4", shadowOf((VideoView) player.getChildAt(0)).getVideoURIString());
        PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader("sample", 1);
        // Holding the downloader's lock keeps its synchronized download method from starting, so
        // the stop takes effect before any byte is written.
        synchronized (downloader) {
            bridge.PolyvDownloader("sample");
            bridge.PolyvDownloaderStop("sample");
        }
        assertTrue(bridge.PolyvDownloaderList("false").contains("\"isDownloading\":\"false\""));
        bridge.PolyvDownloaderStart("sample");
        // Polls for up to 500 × 10 ms, five seconds in all, waiting for the download thread to
        // end.
        for (int i = 0; i < 500 && downloader.isDownloading(); i++) {
            Thread.sleep(10);
        }
        // Runs the progress and success callbacks that the download thread posted to the main
        // looper.
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:DownloadState('sample^success')", js());
        assertTrue(bridge.PolyvDownloaderGet("sample").contains("\"percent\":24,\"title\":\"Sample\""));
        bridge.PolyvDownloaderDelete("sample");
        assertEquals("false [] null", PolyvDownloader.file("sample").exists() + " " + bridge.PolyvDownloaderList("true") + " " + bridge.PolyvDownloaderGet("sample"));
    }

    @Test
    public void pay() {
        bridge.SetStorage("{^key^:^Pay-State^,^value^:^1^}");
        bridge.WxPay("T");
        // WXPayTask resets the state to "0", which reads back as empty. A PayResp with its default
        // errCode 0 sets "1", which reads as "success". The stub Alipay answer 6001 then sets "0"
        // again.
        String states = bridge.GetPayState() + "-";
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(new PayResp());
        states += bridge.GetPayState() + "-";
        bridge.AliPay("T");
        assertEquals("-success-", states + bridge.GetPayState());
    }

    @Test
    public void share() {
        String[] apps = "qq com.tencent.mobileqq QZONE com.qzone SINA_WEIBO com.sina.weibo WEIXIN_FRIEND com.tencent.mm WEIXIN_CIRCLE com.tencent.mm".split(" ");
        for (int i = 0; i < apps.length; i += 2) {
            bridge.Share("{^title^:^T^,^content^:^C^,^url^:^U^,^category^:^" + apps[i] + "^}");
            Intent shared = started();
            assertEquals(apps[i + 1] + " T\nC\nU", shared.getPackage() + " " + shared.getStringExtra(Intent.EXTRA_TEXT));
        }
        bridge.shareBigImg();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // With four labels, item 3 is expected to be NAMES index 3, which is flag 1 << 3 = 8 and
        // targets com.tencent.mobileqq.
        dialog.clickOnItem(3);
        Intent shared = started();
        assertEquals("4 com.tencent.mobileqq image/*", dialog.getItems().length + " " + shared.getPackage() + " " + shared.getType());
    }

    @Test
    public void oauthLogin() {
        for (String mode : "QQ sina ALIPAY WEIXIN X".split(" ")) {
            bridge.OauthLogin(mode);
        }
        // Expects log entries for QQ, SINA_WB and ALI in that order, followed by an onError entry.
        assertTrue(ShadowLog.getLogsForTag("My-Login").toString().matches("(?s).*-QQ.*-SINA_WB.*-ALI.*onError.*"));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "C0DE";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        // The response's default errCode 0 makes onWXAuthResp report success to the listener that
        // OauthLogin stored, which is expected to call OauthState with the code.
        assertEquals("javascript:OauthState('{^state^:^success^,^oauth_type^:^WEIXIN^,^data^:^C0DE^}')", js());
    }
}
