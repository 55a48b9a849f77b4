package com.renratia.app.utillibrary.base;

import android.app.Activity;
import android.content.Intent;

import com.torvatec.beans.SzBean;
import com.torvatec.utils.GsonUtil;
import com.torvatec.utils.SharedPreferencesUtil;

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
        String text = msgText;
        if (text.isEmpty()) {
            // Until UpData.check sets the text, it comes from the cached config in the same form.
            SzBean sz = GsonUtil.buildGson().fromJson(SharedPreferencesUtil.getString(SharedPreferencesUtil.KEY_SZ, ""), SzBean.class);
            if (sz != null && sz.info != null) text = sz.info.sharetext + "\n链接 :" + sz.info.sharelink;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
