/*
 * Sends a WeChat pay request on a background thread, using the first order's trade number as the
 * prepay id. It resets "Pay-State" to "0" before sending. WeChat's reply reaches WXEntryActivity,
 * which stores "1" on errCode 0, so the state stays "0" until a successful reply arrives.
 */
package com.bralatra.www.pay.asyncTask;

import android.app.Activity;
import android.os.AsyncTask;

import com.bralatra.www.db.CacheUtils;
import com.bralatra.www.pay.entity.Order;
import com.bralatra.www.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.*;

public class WXPayTask extends AsyncTask<Order, Void, Void> {

    private Activity activity;

    public WXPayTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Order... orders) {
        CacheUtils.Set(activity, "Pay-State", "0");
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WXEntryActivity.APP_ID);
        PayReq req = new PayReq();
        req.appId = WXEntryActivity.APP_ID;
        req.prepayId = orders[0].getParaTradeNo();
        api.registerApp(req.appId);
        api.sendReq(req);
        return null;
    }
}
