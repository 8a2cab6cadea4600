/*
 * Pays one order through Alipay on a background thread, passing the first order's trade number to
 * payV2. It stores "Pay-State" as "1" only when resultStatus is "9000", and as "0" otherwise.
 */
package com.bralatra.www.pay.asyncTask;

import android.app.Activity;
import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;
import com.bralatra.www.db.CacheUtils;
import com.bralatra.www.pay.entity.Order;

public class AliPayTask extends AsyncTask<Order, Void, Void> {

    private Activity activity;

    public AliPayTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Order... orders) {
        boolean paid = "9000".equals(new PayTask(activity).payV2(orders[0].getParaTradeNo(), true).get("resultStatus"));
        CacheUtils.Set(activity, "Pay-State", paid ? "1" : "0");
        return null;
    }
}
