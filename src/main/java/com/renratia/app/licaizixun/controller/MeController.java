/*
 * Drives the page shown by a MeFragment. At construction it copies the signed-in user from
 * MainActivity and fills the nickname and signature views, then routes clicks to profile, password
 * reset, about, sharing, update check and logout. Actions that need an account test mUserInfo and
 * open LoginActivity when it is null. Logout posts the user id, name and rnd through NetUtil.exit
 * and, only on a success callback, clears the chat session, the stored name and the local user
 * record before the activity reloads its user.
 */
package com.renratia.app.licaizixun.controller;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.renratia.app.licaizixun.MainActivity;
import com.renratia.app.licaizixun.R;
import com.renratia.app.licaizixun.activity.AboutActivity;
import com.renratia.app.licaizixun.activity.LoginActivity;
import com.renratia.app.licaizixun.activity.PersonalActivity;
import com.renratia.app.licaizixun.activity.ResetPasswordActivity;
import com.renratia.app.licaizixun.base.BaseApp;
import com.renratia.app.licaizixun.bean.MessageBean;
import com.renratia.app.licaizixun.bean.UserInfo;
import com.renratia.app.licaizixun.engine.NetUtil;
import com.renratia.app.licaizixun.fragment.MeFragment;
import com.renratia.app.licaizixun.util.UpData;
import com.renratia.app.utillibrary.base.ShareMsg;
import com.torvatec.utils.ToastUtil;
import com.torvatec.utils.SharedPreferencesUtil;

/**
 * 我的页面--逻辑控制
 */
public class MeController implements View.OnClickListener {

    /**
     * Intent extra key under which the profile click passes mBitmap to PersonalActivity.
     */
    public static final String PERSONAL_PHOTO = "personal_photo";

    private MainActivity mActivity;

    private MeFragment mContext;

    private int mWidth;

    /**
     * Snapshot taken by initUser; null means no one is signed in. Logout does not reset it, only
     * another initUser call does.
     */
    private UserInfo mUserInfo;

    /**
     * Set only through setBitmap; if still null when the profile opens, a null extra is sent.
     */
    private Bitmap mBitmap;

    private Dialog mDialog;

    private String userName;

    public MeFragment getmContext() {
        return mContext;
    }

    /**
     * initUser runs from the constructor, so the fragment's mNickNameTv and mSignatureTv must
     * already exist when the controller is built.
     */
    public MeController(MeFragment context, int width) {
        mActivity = context.getmActivity();
        mContext = context;
        mWidth = width;
        initUser();
    }

    /**
     * With no user the views get fixed placeholder text rather than staying blank.
     */
    public void initUser() {
        userName = mActivity.getUserName();
        mUserInfo = mActivity.getmUserInfo();
        if (mUserInfo != null) {
            mContext.mNickNameTv.setText(mUserInfo.getTruename());
            mContext.mSignatureTv.setText(mUserInfo.getSaytext());
        } else {
            mContext.mNickNameTv.setText("昵称");
            mContext.mSignatureTv.setText("简介");
        }
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_personal://个人资料
                if (mUserInfo != null) {
                    intent = new Intent(mContext.getContext(), PersonalActivity.class);
                    // 将图片传递过去
                    intent.putExtra(PERSONAL_PHOTO, mBitmap);
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.toastShow(mActivity, "您还没登录！");
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;

            case R.id.setPassword://更改密码
                if (mUserInfo != null) {
                    mContext.startActivity(new Intent(mActivity, ResetPasswordActivity.class)
                            .putExtra(BaseApp.USER_NAME, mUserInfo));
                } else {
                    ToastUtil.toastShow(mActivity, "您还没登录！");
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class));
                }
                break;

            case R.id.myWZList:
                intent = new Intent(mContext.getContext(), AboutActivity.class);
                mContext.startActivity(intent);
                break;

            case R.id.shareApp://分享应用
                ShareMsg.getInstance().shareMsg(mActivity);
                break;

            case R.id.about://检查更新
                UpData.check(mActivity, ShareMsg.getInstance());
                break;

            case R.id.exit://退出登录
                exit();
                break;
        }
    }

    /**
     * 退出登录
     */
    public void exit() {
        // Without a signed-in user only a toast is shown and no request is made.
        if (mUserInfo != null) {
            // 请求网络，退出登录
            String[] str = new String[]{
                    "" + mUserInfo.getUserid(),
                    mUserInfo.getUsername(),
                    mUserInfo.getRnd()
            };
            NetUtil.exit(mContext.getContext(), str, new NetUtil.OnMessageCallBack() {
                @Override
                public void onSuccess(MessageBean message) {
                    onLoggedOut(message);
                }

                // A failed request changes nothing locally, so the user stays signed in.
                @Override
                public void onFailure() {
                }
            });
        } else {
            ToastUtil.toastShow(mActivity, "您还没登录！");
        }
    }

    /**
     * Runs only after the server confirms logout. The record deleted is the one named by userName
     * as read in initUser, the toast shows the server's text, and the fragment's IsRePWD flag is
     * cleared last.
     */
    private void onLoggedOut(final MessageBean message) {
        //调用sdk 登出方法
        EMClient.getInstance().logout(true);
        // 将保存的用户名清空
        SharedPreferencesUtil.putValue(BaseApp.USER_NAME, "");
        UserInfo.delete(userName);
        ToastUtil.toastShow(mActivity, message.getText());
        // 初始化数据
        mActivity.initUser();
        mContext.IsRePWD = false;
    }


    /**
     * Wraps the toast in runOnUiThread so it can be called from a thread other than the main one.
     */
    private void toastOnUiThread(final String v) {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.toastShow(mActivity, v);
            }
        });
    }
}
