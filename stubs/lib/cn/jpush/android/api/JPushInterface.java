// Plain stand-in for the JPush push service entry point, written from this app's calls.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** Extras key of the pushed message text. */
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    /** Extras key of the notification title. */
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";

    /** Does nothing. */
    public static void init(Context context) {
    }
}
