/*
 * Lets a signed-in user change their password. initViews takes the UserInfo passed in the
 * launching intent under BaseApp.USER_NAME and wires the confirm button. The button handler
 * requires all three password fields to be filled, then calls EditSafeInfo. EditSafeInfo sends the
 * user's id, name and rnd with the three inputs through NetUtil. When the reply's zt is 1, it sets
 * MeFragment.IsRePWD and closes the screen.
 */
package com.renratia.app.licaizixun.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renratia.app.licaizixun.R;
import com.renratia.app.licaizixun.base.BaseApp;
import com.renratia.app.licaizixun.bean.MessageBean;
import com.renratia.app.licaizixun.bean.UserInfo;
import com.renratia.app.licaizixun.engine.NetUtil;
import com.renratia.app.licaizixun.fragment.MeFragment;
import com.renratia.app.utillibrary.base.BaseActivity;
import com.torvatec.utils.ToastUtil;

public class ResetPasswordActivity extends BaseActivity {

    UserInfo mUserInfo;
    EditText mEdt_old_pwd, mEdt_new_pwd, mEdt_renew_pwd;

    @Override
    protected void initVariables() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The whole UserInfo travels as a Serializable extra, so this works only because UserInfo
        // implements Serializable.
        mUserInfo = (UserInfo) getIntent().getSerializableExtra(BaseApp.USER_NAME);
        // With no user in the intent there is no id, name or rnd to send, so the screen is closed.
        if (mUserInfo == null) {
            finish();
        }
        mEdt_old_pwd = (EditText) findViewById(R.id.old_password);
        mEdt_new_pwd = (EditText) findViewById(R.id.new_password);
        mEdt_renew_pwd = (EditText) findViewById(R.id.re_newPassword);
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldpwd = mEdt_old_pwd.getText().toString();
                String newpwd = mEdt_new_pwd.getText().toString();
                String renewpwd = mEdt_renew_pwd.getText().toString();
                // Only emptiness is checked here; the new password and its repeat are not
                // compared, and all three values are sent as typed.
                if (TextUtils.isEmpty(oldpwd) || TextUtils.isEmpty(newpwd) || TextUtils.isEmpty(renewpwd)) {
                    ToastUtil.toastShow(ResetPasswordActivity.this, "输入不能为空");
                } else {
                    EditSafeInfo(oldpwd, newpwd, renewpwd);
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * 修改密码
     *
     * @param oldpwd
     * @param newpwd
     * @param renewpwd
     */
    private void EditSafeInfo(String oldpwd, String newpwd, String renewpwd) {
        // userid is an int turned into text by joining it with an empty string, so 42 becomes
        // "42". The array order is the order NetUtil.EditSafeInfo receives the values in, so
        // reordering changes which value lands where.
        String[] strings = new String[]{mUserInfo.getUserid() + "",
                mUserInfo.getUsername(),
                mUserInfo.getRnd(),
                oldpwd,
                newpwd,
                renewpwd};
        NetUtil.EditSafeInfo(this, strings, new NetUtil.OnMessageCallBack() {
            @Override
            public void onSuccess(MessageBean model) {
                // The reply text is shown for any zt. Only zt equal to 1 marks success, and then
                // the flag for MeFragment is set before the screen closes.
                ToastUtil.toastShow(ResetPasswordActivity.this, model.getText());
                if (model.getZt() == 1) {
                    MeFragment.IsRePWD = true;
                    finish();
                }
            }

            // On failure nothing happens, so the screen stays open with the inputs kept.
            @Override
            public void onFailure() {
            }
        });
    }
}
