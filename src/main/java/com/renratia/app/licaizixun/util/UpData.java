/*
 * Shows an update prompt and fills share text, using a settings object that is cached as JSON in
 * shared preferences and compared with the installed version code. check parses that cache once,
 * sets the share message from its info block, and then either shows a dialog with the download
 * link or a toast. The version helpers both read PackageInfo through one lookup.
 */
package com.renratia.app.licaizixun.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renratia.app.utillibrary.base.ShareMsg;
import com.torvatec.beans.SzBean;
import com.torvatec.download.UpdateInfo;
import com.torvatec.utils.GsonUtil;
import com.torvatec.utils.SharedPreferencesUtil;
import com.torvatec.utils.ToastUtil;

public class UpData {

    //单例
    private static UpData single = null;
    private UpData() {

    }
    /**
     * check and the version helpers are static, so they work without ever calling this method.
     */
    public static UpData getInstance() {
        //判断对象是否实例化过
        if (single == null) {
            // class 加锁
            synchronized (UpData.class) {
                //再次判断,第二个进入的线程判断对象是否实例化过,实例化过则直接出去,避免重复实例化
                if (single == null) {
                    single = new UpData();
                }
            }
        }
        return single;
    }

    public static void check(final Context context, final ShareMsg msg) {

        // If nothing is stored under KEY_SZ, the default empty string is passed to the parser.
        String response = (String) SharedPreferencesUtil.getValue(SharedPreferencesUtil.KEY_SZ, "");
        Gson gson = GsonUtil.buildGson();
        final SzBean szBean = gson.fromJson(response, SzBean.class);
        final UpdateInfo info = szBean.info;
        // The share text is set before the version test, so it is filled whether or not an update
        // is offered.
        if(msg != null) msg.setMsgText(info.sharetext + "\n链接 :" + info.sharelink);

        int versionCode = UpData.getVersionCode(context);
        // An update is offered only when the remote vo is strictly greater than the installed code
        // and a url is present. For example, vo 12 against installed 11 shows the dialog, while vo
        // 11 against 11 shows the toast.
        if (info.vo > versionCode && !TextUtils.isEmpty(info.url)) {
            new AlertDialog
                    .Builder(context)
                    .setTitle("是否更新")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Uri webViewUri = Uri.parse(info.url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, webViewUri);
                            context.startActivity(intent);
                        }
                    })
                    .setPositiveButton("取消", null)
                    .show();
        } else {
            ToastUtil.toastShow(context, "已是最新版本");
        }
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * Any exception from the lookup is printed and null is returned.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

}
