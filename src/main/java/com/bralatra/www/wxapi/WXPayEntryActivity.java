/*
 * Reuses WXEntryActivity's handling under the class name that WeChat looks up for pay replies.
 */
package com.bralatra.www.wxapi;

public class WXPayEntryActivity extends WXEntryActivity {
}
