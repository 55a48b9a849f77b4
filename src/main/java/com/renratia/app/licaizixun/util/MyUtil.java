/*
 * Signs a user in to the chat service after the app's own login and keeps the signed-in name in
 * preferences. login shows the server's message and, only when its status zt equals 1, calls
 * hxLogin with the returned UserInfo. hxLogin logs in through EMClient. On success it loads groups
 * and conversations, then on the UI thread saves the user locally if absent, stores the name,
 * userid, username and rnd, and finishes the activity. On error it hides the progress dialog,
 * shows a toast and logs the chat client out, and getUserName and getUser read the stored name
 * back.
 */
package com.renratia.app.licaizixun.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.renratia.app.licaizixun.base.BaseApp;
import com.renratia.app.licaizixun.bean.UserBean;
import com.renratia.app.licaizixun.bean.UserInfo;
import com.renratia.app.utillibrary.other.MyProgressDialog;
import com.torvatec.utils.ToastUtil;
import com.torvatec.utils.SharedPreferencesUtil;

public class MyUtil {

    public static String getUserName() {
        return SharedPreferencesUtil.getString(BaseApp.USER_NAME, "");
    }

    public static void login(final Activity mActivity, final UserBean model) {
        // The message is shown whatever the status, so failed attempts still display the server
        // text.
        ToastUtil.toastShow(mActivity, model.getText());

        // Any zt other than 1 ends here without a chat login.
        if (model.getZt() == 1) {
            hxLogin(mActivity, model.getUserInfo());
        }
    }

    public static void hxLogin(final Activity mActivity, final UserInfo userInfo) {
        // 调用sdk登陆方法登陆聊天服务器

        Log.e("ssssssssss", userInfo.getUserid() + "ssssss");
        // The user id is converted to text by concatenation to serve as the chat account name,
        // with the stored pass as its password.
        EMClient.getInstance().login(userInfo.getUserid() + "", userInfo.getPass(), new EMCallBack() {

            @Override
            public void onSuccess() {
                // The progress dialog is closed on both outcomes, here and in onError.
                MyProgressDialog.dialogHide();

                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("main", "登录聊天服务器成功！");
                // Database, preference and activity work is posted with runOnUiThread, so it runs
                // on the activity's main thread whatever thread the SDK calls back on.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UserInfo user = UserInfo.getUser(userInfo.getUserid(), userInfo.getPass());
                        // A record is saved only when the lookup by id and pass finds none, so a
                        // matching record is not saved again.
                        if (user == null) {
                            userInfo.save();
                        }

                        SharedPreferencesUtil.putValue(BaseApp.USER_NAME, userInfo.getUsername());
                        // the session that DataServer's signed-in calls read
                        SharedPreferencesUtil.putValue("userid", userInfo.getUserid() + "");
                        SharedPreferencesUtil.putValue("username", userInfo.getUsername());
                        SharedPreferencesUtil.putValue("rnd", userInfo.getRnd());

                        ToastUtil.toastShow(mActivity, "登录聊天服务器成功！");
                        // The login screen closes only after the session values above are written.
                        mActivity.finish();
                    }
                });

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, final String message) {
                MyProgressDialog.dialogHide();
                Log.d("main", "登录聊天服务器失败！" + message);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.toastShow(mActivity, "登录聊天服务器失败！");

                    }
                });
                // Runs on the callback thread, outside the posted toast.
                EMClient.getInstance().logout(true);

            }
        });
    }

    public static UserInfo getUser(Activity mActivity) {
        String userName = getUserName();
        // finish does not return from this method, so the lookup below still runs with the empty
        // name.
        if (TextUtils.isEmpty(userName)) {
            mActivity.finish();
        }

        return UserInfo.getUser(userName);
    }
}
