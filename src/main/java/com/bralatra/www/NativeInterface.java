/*
 * Bridges a WebView page to native features: each @JavascriptInterface method can be called from
 * the page's script and handles screen orientation, key-value storage, page navigation, Polyv
 * playback and offline downloads, payment, sharing and social login. JSON from the page arrives
 * with ^ in place of double quotes, and each method that parses it turns the ^ back into quotes
 * before fastjson reads it. Download rows live in a SQLite helper. MyDownloadListener updates
 * those rows and pushes progress back to the page through callJavaScript. The WebView and helper
 * fields are static, so every instance and listener reports to the WebView given to the most
 * recently constructed instance.
 */
package com.bralatra.www;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.easefun.polyvsdk.vo.listener.PolyvVideoVOLoadedListener;
import com.bralatra.www.db.CacheUtils;
import com.bralatra.www.model.ActivityCode;
import com.bralatra.www.model.ShareData;
import com.bralatra.www.model.Storage;
import com.bralatra.www.pay.asyncTask.AliPayTask;
import com.bralatra.www.pay.asyncTask.WXPayTask;
import com.bralatra.www.pay.entity.Order;
import com.bralatra.www.polyv.bean.PolyvDownloadInfo;
import com.bralatra.www.polyv.database.PolyvDownloadSQLiteHelper;
import com.bralatra.www.sharelibrary.bean.ShareEntity;
import com.bralatra.www.sharelibrary.util.ShareUtil;
import com.bralatra.www.sociallibrary.PlatformType;
import com.bralatra.www.sociallibrary.SocialApi;
import com.bralatra.www.sociallibrary.listener.AuthListener;
import com.bralatra.www.update_app.utils.AppUpdateUtils;
import com.bralatra.www.utilcode.util.ActivityUtils;
import com.bralatra.www.utilcode.util.AppUtils;
import com.bralatra.www.utilcode.util.FileUtils;
import com.bralatra.www.utilcode.util.NetworkUtils;
import com.bralatra.www.utilcode.util.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handler
 **/
public class NativeInterface {

    /**
     * Most methods cast this to Activity, so the bridge must be built with an Activity context.
     */
    private Context mContext;

    /**
     * Static so the static listener and callJavaScript can reach it; each new instance replaces
     * it.
     */
    private static SafeWebView mWebView;

    private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;

    public NativeInterface(Context context, SafeWebView webView) {
        mContext = context;
        mWebView = webView;
        // Obtained here with a real context; onDownloadSuccess later fetches the same helper
        // passing null.
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(mContext);
    }

    /**
     * '|' forces portrait, '-' switches to landscape only from portrait, and '*' follows the
     * sensor in every orientation; any other string leaves the orientation unchanged. mode must be
     * non-null because equals is called on it.
     */
    @JavascriptInterface
    public void SetScreen(String mode) {
        Activity a = (Activity) mContext;
        if (mode.equals("|")) {
            a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (mode.equals("-")) {
            // only switch to landscape when currently in portrait
            if (a.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (mode.equals("*")) {
            a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }

    @JavascriptInterface
    public String GetNetworkType() {
        return NetworkUtils.getNetworkType().name();
    }

    @JavascriptInterface
    public String GetAppVersion() {
        return AppUpdateUtils.getVersionName(mContext);
    }

    @JavascriptInterface
    public void ToAppDetailsSettings() {
        PermissionUtils.launchAppDetailsSettings();
    }

    @JavascriptInterface
    public void ExitApp() {
        AppUtils.exitApp();
    }

    //获取WebHtmlPath
    @JavascriptInterface
    public String GetWebPath() {

        // Builds a file URL to the web folder named after the package on external storage, ending
        // in a separator so page names can be appended directly.
        return "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppUtils.getAppPackageName() + "/web/";

    }

    @JavascriptInterface
    public void SetStorage(String json) {

        // The page sends JSON with ^ standing for double quotes, so {^key^:^a^,^value^:^b^}
        // becomes {"key":"a","value":"b"}; any ^ inside a value is turned into a quote as well.
        Storage s = JSONObject.parseObject(json.replace("^", "\""), new TypeReference<Storage>() {
        });

        CacheUtils.Set(mContext, s.getKey(), s.getValue());
    }

    @JavascriptInterface
    public String GetStorage(String key) {
        // Same store that the native side reads for the Down-View and Pay-State flags.
        return CacheUtils.Get(mContext, key);
    }

    @JavascriptInterface
    public void SetWebLoadUrl(String url) {
        // Replaces the current page activity instead of stacking a new one: the new
        // SafeWebActivity starts, then this one finishes, with transitions set to 0 before and
        // after finish so neither change animates.
        Intent intent = new Intent(mContext, SafeWebActivity.class);
        intent.putExtra("url", url);
        ActivityUtils.startActivity((Activity) mContext, intent);

        ((Activity) mContext).overridePendingTransition(0, 0);
        ((Activity) mContext).finish();
        ((Activity) mContext).overridePendingTransition(0, 0);
    }

    @JavascriptInterface
    public void OpenWeb(String url) {
        Intent intent = new Intent(mContext, SafeWebActivity.class);
        intent.putExtra("url", url);
        // Opened for a result under the ActivityCode.Web code so that CloseWeb in the new activity
        // can hand an event back to this one.
        ActivityUtils.startActivityForResult((Activity) mContext, intent, ActivityCode.Web.getCode());
    }

    @JavascriptInterface
    public void CloseWeb(String event) {
        // An empty event closes without setting a result. Otherwise the event is added to this
        // activity's own launch intent, which must carry extras (OpenWeb and SetWebLoadUrl always
        // put url), and sent back with RESULT_OK.
        if (!event.isEmpty()) {
            Intent intent = ((Activity) mContext).getIntent();
            Bundle bd = intent.getExtras();
            bd.putString("event", event);
            intent.putExtras(bd);
            ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
        }
        ((Activity) mContext).finish();
    }

    @JavascriptInterface
    public void PolyvPlayer(String val) {
        Intent intent = new Intent(mContext, PolyvPlayerActivity.class);
        // val is passed to PolyvPlayerActivity as raw text, without being parsed here.
        intent.putExtra("val", val);
        ActivityUtils.startActivity((Activity) mContext, intent);
    }

    @JavascriptInterface
    public void PolyvDownloader(String vid) {

        // Metadata loads asynchronously, so this returns before any download starts; a null video
        // ends the callback without doing anything.
        Video.loadVideo(vid, new PolyvVideoVOLoadedListener() {

            @Override
            public void onloaded(@Nullable Video video) {
                if (video == null) {
                    return;
                }
                long filesize = 0;
                // Only the first entry of the size list is kept, matching the fixed bitrate 1 used
                // by every download call here; an empty list leaves filesize at 0.
                for (Long v : video.getFileSize()) {
                    filesize = v;
                    break;
                }

                final PolyvDownloadInfo downloadInfo = new PolyvDownloadInfo();
                downloadInfo.setVid(video.getVid());
                downloadInfo.setBitrate(1);
                downloadInfo.setTitle(video.getTitle());
                downloadInfo.setDuration(video.getDuration());
                downloadInfo.setFilesize(filesize);

                // isAdd guards against duplicates: calling again with a vid that is already
                // recorded neither inserts a second row nor restarts the download, which
                // PolyvDownloaderStart does instead.
                if (!downloadSQLiteHelper.isAdd(downloadInfo)) {
                    downloadSQLiteHelper.insert(downloadInfo);
                    //start download
                    PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(downloadInfo.getVid(), downloadInfo.getBitrate());
                    polyvDownloader.setPolyvDownloadProressListener(new MyDownloadListener(downloadInfo, mContext));
                    polyvDownloader.start(mContext);

                }

            }
        });
    }

    @JavascriptInterface
    public String PolyvDownloaderList(String type) {

        // Setting Down-View to 1 turns on progress pushes in MyDownloadListener.onDownload;
        // nothing in this class clears it.
        CacheUtils.Set(mContext, "Down-View", "1");

        // Boolean.valueOf gives true only for "true" in any letter case; any other text, or null,
        // lists unfinished downloads.
        boolean isCompleted = Boolean.valueOf(type);

        return JSONObject.toJSONString(getTask(PolyvDownloadSQLiteHelper.getInstance(mContext).getAll(), isCompleted));
    }

    /**
     * Static, so it reaches the WebView and helper only through the static fields; it keeps the
     * last reported total for onDownloadSuccess.
     */
    private static class MyDownloadListener implements IPolyvDownloaderProgressListener {
        private PolyvDownloadInfo downloadInfo;
        private long total;
        private Context mContext;

        public MyDownloadListener(PolyvDownloadInfo downloadInfo, Context mContext) {

            this.downloadInfo = downloadInfo;
            this.mContext = mContext;
        }

        @Override
        public void onDownload(long current, long total) {
            this.total = total;

            // percent holds the byte count so far, not a percentage; getTask divides it by total
            // to get the rate.
            downloadInfo.setPercent(current);
            downloadInfo.setTotal(total);
            //更新下载进度到数据库
            downloadSQLiteHelper.update(downloadInfo, current, total);

            if (CacheUtils.Get(mContext, "Down-View").equals("1")) {
                // For example, current 512 of total 2048 gives 25 and sends "vid^25" to
                // DownloadState; integer division rounds down, so 100 appears only once the last
                // byte arrives.
                int rate = (int) (current * 100 / total);
                callJavaScript("DownloadState", downloadInfo.getVid() + "^" + rate);
            }

        }

        @Override
        public void onDownloadSuccess() {
            // If no progress was ever reported, total is still 0; forcing it to 1 stores 1 of 1,
            // which getTask rates at 100 and so lists as completed.
            total = total == 0 ? 1 : total;
            PolyvDownloadSQLiteHelper.getInstance(null).update(downloadInfo, total, total);

            callJavaScript("DownloadState", downloadInfo.getVid() + "^" + "success");

        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason reason) {
            // Only the page is told; the row keeps its last progress, so the download stays in the
            // unfinished list.
            callJavaScript("DownloadState", downloadInfo.getVid() + "^" + "fail");
        }

    }

    @JavascriptInterface
    public void PolyvDownloaderStart(String vid) {
        int bitrate = 1;
        PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(vid, bitrate);

        // Resumes only downloads already recorded in the database; an unknown vid returns without
        // starting anything.
        PolyvDownloadInfo downloadInfo = downloadSQLiteHelper.get(vid, bitrate);
        if (downloadInfo == null) {
            return;
        }

        // A fresh listener is attached on each start so that progress again updates the stored row
        // and the page.
        polyvDownloader.setPolyvDownloadProressListener(new MyDownloadListener(downloadInfo, mContext));
        polyvDownloader.start(mContext);
    }

    @JavascriptInterface
    public void PolyvDownloaderStop(String vid) {
        int bitrate = 1;
        // Stopping leaves the database row unchanged, so PolyvDownloaderStart can resume the
        // download later.
        PolyvDownloader polyvDownloaderStop = PolyvDownloaderManager.getPolyvDownloader(vid, bitrate);
        //停止下载
        polyvDownloaderStop.stop();
    }

    @JavascriptInterface
    public void PolyvDownloaderDelete(String vid) {
        int bitrate = 1;
        PolyvDownloadInfo downloadInfo = downloadSQLiteHelper.get(vid, bitrate);

        // Only recorded downloads are removed: the downloader is cleared from the manager, its
        // video files are deleted, and then the row is deleted.
        if (downloadInfo != null) {

            PolyvDownloader polyvDownloaderDel = PolyvDownloaderManager.clearPolyvDownload(vid, bitrate);
            //删除下载
            polyvDownloaderDel.deleteVideo();
            downloadSQLiteHelper.delete(downloadInfo);

        }
    }

    @JavascriptInterface
    public String PolyvDownloaderGet(String vid) {
        int bitrate = 1;

        PolyvDownloader polyvDownloaderGet = PolyvDownloaderManager.getPolyvDownloader(vid, bitrate);

        PolyvDownloadInfo downloadInfo = downloadSQLiteHelper.get(vid, bitrate);
        if (downloadInfo == null) {
            // Returns the text null, which the page reads as JSON null, when the vid was never
            // recorded.
            return "null";
        }

        // isDownloading is stored as the string "true" or "false" rather than a boolean, and it is
        // worked out fresh on every call instead of read from the row.
        if (polyvDownloaderGet.isDownloading()) {
            downloadInfo.setIsDownloading("true");
        } else {
            downloadInfo.setIsDownloading("false");
        }

        return JSONObject.toJSONString(downloadInfo);
    }

    @JavascriptInterface
    public void AliPay(String tn) {
        Toast.makeText(mContext, "支付宝", Toast.LENGTH_SHORT).show();

        CacheUtils.Set(mContext, "Pay-View", "1");

        Order order = new Order();
        order.setParaTradeNo(tn);

        // The payment runs in an AsyncTask that is given only the trade number; no outcome is
        // returned here, and GetPayState reports the stored state instead.
        new AliPayTask((Activity) mContext).execute(order);
    }

    @JavascriptInterface
    public void WxPay(String tn) {
        Toast.makeText(mContext, "微信支付", Toast.LENGTH_SHORT).show();

        CacheUtils.Set(mContext, "Pay-View", "1");

        //微信支付
        Order order = new Order();
        order.setParaTradeNo(tn);
        // Same flow as AliPay, through WXPayTask.
        new WXPayTask((Activity) mContext).execute(order);

    }

    @JavascriptInterface
    public String GetPayState() {
        String msg = "";
        // Returns "success" only when Pay-State is stored as 1; any other value gives an empty
        // string.
        if (CacheUtils.Get(mContext, "Pay-State").equals("1")) {
            msg = "success";
        }

        return msg;
    }

    @JavascriptInterface
    public void WebCacheClear() {
        // Deletes the contents of the app's cache directory, which is the directory that
        // WebCacheSize measures.
        Toast.makeText(mContext, "缓存清除", Toast.LENGTH_SHORT).show();
        //清理WebView缓存
        FileUtils.deleteAllInDir(mContext.getApplicationContext().getCacheDir().getAbsoluteFile());
    }

    @JavascriptInterface
    public String WebCacheSize() {
        // FileUtils.getDirSize returns the size as readable text, which is passed to the page
        // unchanged.
        return FileUtils.getDirSize(mContext.getApplicationContext().getCacheDir().getAbsoluteFile());
    }

    @JavascriptInterface
    public void Share(String json) {
        // Uses the same ^ to quote swap as SetStorage.
        ShareData s = JSONObject.parseObject(json.replace("^", "\""), new TypeReference<ShareData>() {
        });

        ShareEntity shareEntity = new ShareEntity(s.getTitle(), s.getContent());
        shareEntity.setUrl(s.getUrl());
        shareEntity.setImgUrl(s.getImgUrl());

        // channel flags: 1 WeChat friend, 2 WeChat moments, 4 Sina Weibo, 8 QQ, 16 QZone
        if (s.getCategory().toUpperCase().equals("QQ")) {
            // The category is matched case-insensitively, so qzone picks flag 16; any unlisted
            // category falls through to the long-image dialog.
            ShareUtil.startShare((Activity) mContext, 8, shareEntity, 20112);
        } else if (s.getCategory().toUpperCase().equals("QZONE")) {
            ShareUtil.startShare((Activity) mContext, 16, shareEntity, 20112);
        } else if (s.getCategory().toUpperCase().equals("SINA_WEIBO")) {
            ShareUtil.startShare((Activity) mContext, 4, shareEntity, 20112);
        } else if (s.getCategory().toUpperCase().equals("WEIXIN_FRIEND")) {
            ShareUtil.startShare((Activity) mContext, 1, shareEntity, 20112);
        } else if (s.getCategory().toUpperCase().equals("WEIXIN_CIRCLE")) {
            ShareUtil.startShare((Activity) mContext, 2, shareEntity, 20112);

        } else {
            shareBigImg();
        }

    }

    /**
     * Not exposed to the page. It shares a fixed local image file with an empty title and text,
     * and it shows a chooser dialog instead of sharing straight to one channel.
     */
    public void shareBigImg() {//分享长图（本地图片）
        ShareEntity shareEntity = new ShareEntity("", "");
        shareEntity.setShareBigImg(true);
        shareEntity.setImgUrl("/storage/sdcard0/Android/data/com.xyzlf.share/files/com.xyzlf.share_share_pic.png");

        ShareUtil.showShareDialog((Activity) mContext, 15, shareEntity, 20112);
    }

    @JavascriptInterface
    public void OauthLogin(String mode) {

        // mode is matched case-insensitively, and an unlisted mode does nothing; the result
        // arrives in mAuthListener.
        if (mode.toUpperCase().equals("QQ")) {
            SocialApi.getSocialApi().doOauthVerify((Activity) mContext, PlatformType.QQ, mAuthListener);
        } else if (mode.toUpperCase().equals("SINA")) {
            SocialApi.getSocialApi().doOauthVerify((Activity) mContext, PlatformType.SINA_WB, mAuthListener);
        } else if (mode.toUpperCase().equals("WEIXIN")) {
            SocialApi.getSocialApi().doOauthVerify((Activity) mContext, PlatformType.WEIXIN, mAuthListener);
        } else if (mode.toUpperCase().equals("ALIPAY")) {
            SocialApi.getSocialApi().doOauthVerify((Activity) mContext, PlatformType.ALI, mAuthListener);
        }
    }

    /**
     * Only a WEIXIN success reaches the page; other platforms, errors and cancels are only logged.
     */
    public AuthListener mAuthListener = new AuthListener() {
        @Override
        public void onComplete(PlatformType platformType, Map<String, String> info) {

            if (platformType == PlatformType.ALI) {
                Log.d("My-Login", "onComplete-ALI");
            } else if (platformType == PlatformType.QQ) {
                Log.d("My-Login", "onComplete-QQ");
            } else if (platformType == PlatformType.SINA_WB) {
                Log.d("My-Login", "onComplete-SINA_WB");
            } else if (platformType == PlatformType.WEIXIN) {
                Log.d("My-Login", "onComplete-WEIXIN");

                // Builds ^-quoted JSON for the page, so code abc gives
                // {^state^:^success^,^oauth_type^:^WEIXIN^,^data^:^abc^}; the code is inserted as
                // it is, without escaping.
                callJavaScript("OauthState", "{^state^:^success^,^oauth_type^:^WEIXIN^,^data^:^" + info.get("code") + "^}");
            }
        }

        @Override
        public void onError(PlatformType platformType, String err) {
            Log.d("My-Login", "onError");

            if (platformType == PlatformType.WEIXIN) {
                if ("wx not install".equals(err)) {
                }
            }
        }

        @Override
        public void onCancel(PlatformType platformType) {
            Log.d("My-Login", "onCancel");
        }

    };

    /**
     * Calls the page function fn with data as its single string argument.
     */
    private static void callJavaScript(String fn, String data) {
        // escape so the value cannot break out of the single-quoted JS string
        String arg = data.replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are doubled before quotes are escaped, because the reverse order would
        // double the backslash just added: a'b must become a\'b, not a\\'b. Versions below
        // JELLY_BEAN_MR2 run the script through loadUrl, later ones through evaluateJavascript,
        // whose returned value is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mWebView.loadUrl("javascript:" + fn + "('" + arg + "')");
        } else {
            mWebView.evaluateJavascript("javascript:" + fn + "('" + arg + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
        }
    }

    /**
     * Splits tasks by their computed rate: 100 goes to the completed list, and anything else,
     * including a total of 0 rated as 0, goes to the unfinished list. A null input returns null,
     * which PolyvDownloaderList serializes as null.
     */
    private List<PolyvDownloadInfo> getTask(List<PolyvDownloadInfo> tasks, boolean isCompleted) {
        if (tasks == null) {
            return null;
        }

        List<PolyvDownloadInfo> tempList = new ArrayList<>();

        for (PolyvDownloadInfo downloadInfo : tasks) {
            // isDownloading is refreshed only when the unfinished list is requested.
            if (!isCompleted) {
                PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(downloadInfo.getVid(), 1);
                if (polyvDownloader.isDownloading()) {
                    downloadInfo.setIsDownloading("true");
                } else {
                    downloadInfo.setIsDownloading("false");
                }
            }

            long p = downloadInfo.getPercent();
            long t = downloadInfo.getTotal();

            // For example, 1024 of 1024 rates 100 and counts as completed, while 1023 of 1024
            // rates 99 and counts as unfinished.
            int rate = (int) (t == 0 ? 0 : p * 100 / t);
            if (rate == 100) {
                if (isCompleted) {
                    tempList.add(downloadInfo);
                }
            } else {
                if (!isCompleted) {
                    tempList.add(downloadInfo);
                }
            }
        }

        return tempList;
    }
}
