/*
 * Receives WeChat replies. Each launch passes its intent to the WeChat API, which dispatches to
 * onResp, and then the activity finishes without showing anything. Auth replies go on to
 * SocialApi. Pay replies store "Pay-State" as "1" for errCode 0 and as "0" otherwise.
 */
package com.bralatra.www.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.bralatra.www.db.CacheUtils;
import com.bralatra.www.sociallibrary.SocialApi;
import com.tencent.mm.opensdk.modelbase.*;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.*;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String APP_ID = "wx0000000000000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, APP_ID).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            SocialApi.getSocialApi().onWXAuthResp((SendAuth.Resp) resp);
        } else if (resp instanceof PayResp) {
            CacheUtils.Set(this, "Pay-State", resp.errCode == 0 ? "1" : "0");
        }
    }
}
