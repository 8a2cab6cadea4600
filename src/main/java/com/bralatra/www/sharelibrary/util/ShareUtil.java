/*
 * Shares through an ACTION_SEND intent aimed at one of five apps. A channel bit's index picks both
 * the label in NAMES and the package in PACKAGES, so the two lists must stay in the same order.
 */
package com.bralatra.www.sharelibrary.util;

import android.app.*;
import android.content.Intent;
import android.net.Uri;

import com.bralatra.www.sharelibrary.bean.ShareEntity;

import java.io.File;
import java.util.*;

public class ShareUtil {

    private static final List<String> NAMES = Arrays.asList("微信好友", "微信朋友圈", "新浪微博", "QQ", "QQ空间");

    private static final String[] PACKAGES = {"com.tencent.mm", "com.tencent.mm", "com.sina.weibo", "com.tencent.mobileqq", "com.qzone"};

    public static void startShare(Activity activity, int channel, ShareEntity entity, int requestCode) {
        // The lowest set bit picks the package: channel 8 gives index 3, which is
        // com.tencent.mobileqq, while channel 0 gives 32 and throws
        // ArrayIndexOutOfBoundsException.
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(PACKAGES[Integer.numberOfTrailingZeros(channel)]);
        if (entity.shareBigImg) {
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(entity.imgUrl)));
        } else {
            intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, entity.title + "\n" + entity.content + "\n" + entity.url);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void showShareDialog(Activity activity, int channels, ShareEntity entity, int requestCode) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < PACKAGES.length; i++) {
            if ((channels >> i & 1) == 1) {
                names.add(NAMES.get(i));
            }
        }
        // With bits 0 to 3 set, four labels appear. Tapping item 3 finds that label at NAMES index
        // 3 and shares with flag 1 << 3 = 8.
        new AlertDialog.Builder(activity).setItems(names.toArray(new String[0]), (dialog, which) ->
                startShare(activity, 1 << NAMES.indexOf(names.get(which)), entity, requestCode)).show();
    }
}
