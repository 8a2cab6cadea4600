/*
 * Routes sign-in requests through one shared instance. QQ, Alipay and Weibo return a code at once,
 * which reaches the listener as {"code": code} before doOauthVerify returns. WeChat instead sends
 * an auth request to its app and keeps the listener, and onWXAuthResp reports the reply that
 * WXEntryActivity passes back. A second WeChat request made before that reply replaces the stored
 * listener.
 */
package com.bralatra.www.sociallibrary;

import android.app.Activity;

import com.alipay.sdk.app.AuthTask;
import com.bralatra.www.sociallibrary.listener.AuthListener;
import com.bralatra.www.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.WbAuth;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.*;
import com.tencent.tauth.Tencent;

import java.util.Collections;

public class SocialApi {

    private static final SocialApi socialApi = new SocialApi();

    private AuthListener wxListener;

    public static SocialApi getSocialApi() {
        return socialApi;
    }

    public void doOauthVerify(Activity activity, PlatformType platformType, AuthListener listener) {
        if (platformType != PlatformType.WEIXIN) {
            // Every type other than QQ and ALI, that is SINA_WB, signs in through WbAuth.
            String code = platformType == PlatformType.QQ ? Tencent.login() : platformType == PlatformType.ALI ? AuthTask.auth() : WbAuth.authorize();
            listener.onComplete(platformType, Collections.singletonMap("code", code));
            return;
        }
        wxListener = listener;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WXEntryActivity.APP_ID);
        if (!api.isWXAppInstalled()) {
            listener.onError(platformType, "wx not install");
            return;
        }
        api.registerApp(WXEntryActivity.APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    public void onWXAuthResp(SendAuth.Resp resp) {
        // errCode 0 means success. A user cancel goes to onCancel, and any other code goes to
        // onError with errStr.
        if (resp.errCode == 0) {
            wxListener.onComplete(PlatformType.WEIXIN, Collections.singletonMap("code", resp.code));
        } else if (resp.errCode == SendAuth.Resp.ErrCode.ERR_USER_CANCEL) {
            wxListener.onCancel(PlatformType.WEIXIN);
        } else {
            wxListener.onError(PlatformType.WEIXIN, resp.errStr);
        }
    }
}
