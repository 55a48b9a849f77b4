package com.renratia.app.utillibrary.base;

import android.app.Activity;
import android.content.Intent;

/**
 * Holds the share text and shares it through the system chooser.
 */
public class ShareMsg {
    private static ShareMsg instance;
    private String msgText = "";

    /**
     * Static, since BaseActivity calls it through a field that is still null.
     */
    public static synchronized ShareMsg getInstance() {
        if (instance == null) {
            instance = new ShareMsg();
        }
        return instance;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public void shareMsg(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, msgText);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
