/*
 * Validates the sign-up form of a RegisterFragment and, when it passes, submits it through
 * NetUtil.register, then hands the returned user to MyUtil.login. The link views clear the
 * password, increment BaseApp.registerOrLogin and switch with setCurrentUI(1). The sign-up button
 * runs a chain of checks on user name, password and confirmation; the first failure shakes a field
 * and toasts, and nothing is sent.
 */
package com.renratia.app.licaizixun.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.renratia.app.licaizixun.R;
import com.renratia.app.licaizixun.base.BaseApp;
import com.renratia.app.licaizixun.bean.UserBean;
import com.renratia.app.licaizixun.engine.NetUtil;
import com.renratia.app.licaizixun.fragment.RegisterFragment;
import com.renratia.app.licaizixun.listener.OnBaseUIListener;
import com.renratia.app.licaizixun.listener.OnLoginLinstener;
import com.renratia.app.licaizixun.util.MyUtil;
import com.renratia.app.utillibrary.other.MyProgressDialog;
import com.torvatec.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册界面逻辑处理
 * <p/>
 * 逻辑处理都放到这里来，View层只负责显示
 */
public class RegisterController implements View.OnClickListener {

    /**
     * Fragment that owns the input fields. mActivity is its host activity, taken once at
     * construction and used for dialogs and toasts.
     */
    RegisterFragment mContext;
    private Activity mActivity;

    /**
     * Stores the fragment's activity once; every dialog and toast later uses this reference.
     */
    public RegisterController(RegisterFragment loginActivity) {
        mContext = loginActivity;
        mActivity = loginActivity.getTheActivity();

    }

    /**
     * 判断字符串中是否有中文
     */
    private boolean isContainChinese(String str) {
        // Any one character from U+4E00 to U+9FA5 anywhere in the name makes find() succeed, so
        // "abc中" is refused.
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * 字符串是否由字母或者数字开头
     */
    private boolean whatStartWith(String str) {
        // Looks at the first character only: "-abc" fails, "9abc" passes.
        Pattern pattern = Pattern.compile("^([A-Za-z]|[0-9])");
        Matcher match = pattern.matcher(str);
        return match.find();
    }

    /**
     * 字符串是否满足：（只能含有：数字 字母 下划线（_） 英文减号（-）英文点(.) “@”）
     */
    private boolean whatContain(String str) {
        Pattern pattern = Pattern.compile("^[0-9a-zA-Z][a-zA-Z0-9_\\-@\\.]{3,127}$");
        Matcher match = pattern.matcher(str);
        return match.find();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_register:
            case R.id.new_user:// 切换到登录界面
                // Only the password field is cleared before switching; the user name text stays.
                mContext.mLogin_passWord.setText("");
                OnBaseUIListener listener = mContext.getListener();
                BaseApp.registerOrLogin += 1;
                // A non-null listener is cast unchecked and must implement OnLoginLinstener; with
                // a null listener the counter still goes up but the screen does not change.
                if (listener != null) {
                    ((OnLoginLinstener) listener).setCurrentUI(1);
                }
                break;
            case R.id.btn_login:
                String userId = mContext.getUserId();
                String password = mContext.getPassword();
                String repassword = mContext.getRePassword();

                // Three emptiness tests come first, then three length tests, then three user-name
                // pattern tests, and the first failure stops the rest. Example: user "abc" with
                // password and confirmation "1234" passes emptiness but fails the name length
                // test, since 3 is below 4.
                if (!TextUtils.isEmpty(userId)) {
                    if (!TextUtils.isEmpty(password)) {
                        // An empty confirmation shows the same toast as an empty password and
                        // shakes the password field.
                        if (!TextUtils.isEmpty(repassword)) {
                            if (userId.length() >= 4 && userId.length() <= 128) {
                                if (password.length() >= 4 && password.length() <= 128) {
                                    // An out-of-range confirmation likewise reuses the
                                    // password-length toast and shakes the password field.
                                    if (repassword.length() >= 4 && repassword.length() <= 128) {
                                        if (!isContainChinese(userId)) {
                                            if (whatStartWith(userId)) {
                                                // 满足：只能含有：数字 字母 下划线（_） 英文减号（-）
                                                // 英文点(.) “@”
                                                if (whatContain(userId)) {
                                                    // The progress dialog goes up before the request;
                                                    // both callbacks hide it first.
                                                    MyProgressDialog.dialogShow(mActivity);
                                                    // 用户名、密码、确认密码，其余字段留空
                                                    String[] str = new String[]{
                                                            userId, password, repassword, "", "", "",
                                                            ""
                                                    };
                                                    NetUtil.register(mActivity, str,
                                                            new NetUtil.UserCallBack() {
                                                                @Override
                                                                public void onSuccess(UserBean model) {
                                                                    MyProgressDialog.dialogHide();
                                                                    // A successful sign-up goes straight into
                                                                    // MyUtil.login with the returned UserBean, the same
                                                                    // step LoginController takes.
                                                                    MyUtil.login(mActivity, model);

                                                                }

                                                                @Override
                                                                public void onFailure() {
                                                                    // On failure only the dialog closes; the inputs are
                                                                    // kept for another attempt.
                                                                    MyProgressDialog.dialogHide();
                                                                }
                                                            });

                                                } else {
                                                    mContext.mLogin_userName.setShakeAnimation();
                                                    ToastUtil.toastShow(mActivity,
                                                            "只能含有: 数字 字母 下划线 . - @");
                                                }
                                            } else {
                                                mContext.mLogin_userName.setShakeAnimation();
                                                ToastUtil.toastShow(mActivity, "用户名以字母或者数字开头");
                                            }
                                        } else {
                                            mContext.mLogin_userName.setShakeAnimation();
                                            ToastUtil.toastShow(mActivity, "用户名不支持中文");
                                        }
                                    } else {
                                        mContext.mLogin_passWord.setShakeAnimation();
                                        ToastUtil.toastShow(mActivity, "密码为4-128位字符");
                                    }
                                } else {
                                    mContext.mLogin_passWord.setShakeAnimation();
                                    ToastUtil.toastShow(mActivity, "密码为4-128位字符");
                                }
                            } else {
                                mContext.mLogin_userName.setShakeAnimation();
                                ToastUtil.toastShow(mActivity, "用户名为4-128位字符");
                            }
                        } else {
                            ToastUtil.toastShow(mActivity, "密码不能为空");
                            mContext.mLogin_passWord.setShakeAnimation();
                        }
                    } else {
                        ToastUtil.toastShow(mActivity, "密码不能为空");
                        mContext.mLogin_passWord.setShakeAnimation();
                    }
                } else {
                    ToastUtil.toastShow(mActivity, "用户名不能为空");
                    mContext.mLogin_userName.setShakeAnimation();
                }

                break;
        }
    }

}
