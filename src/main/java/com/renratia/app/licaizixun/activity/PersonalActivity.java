/*
 * Shows the current user's profile and edits four text fields through NickSignActivity. Each
 * editable row launches NickSignActivity with a FLAGS_ value, the old text as an extra and its own
 * request code; onActivityResult reads the new text from the returned extras, picks the branch by
 * resultCode, and sends one name-value pair to the server via NetUtil.EditInfo. Only when the
 * server answers zt 1 are mMyInfo and the matching TextView updated. The photo click checks camera
 * and storage permissions.
 */
package com.renratia.app.licaizixun.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renratia.app.licaizixun.R;
import com.renratia.app.licaizixun.bean.UserBean;
import com.renratia.app.licaizixun.bean.UserInfo;
import com.renratia.app.licaizixun.engine.NetUtil;
import com.renratia.app.licaizixun.util.MyUtil;
import com.renratia.app.utillibrary.base.BaseActivity;
import com.renratia.app.utillibrary.other.MyProgressDialog;
import com.torvatec.utils.ToastUtil;

public class PersonalActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout mRl_gender;
    private RelativeLayout mRl_birthday;
    private TextView mTv_gender;
    private TextView mTv_birthday;
    private RelativeLayout mSign;
    private RelativeLayout mRl_nickName;
    private TextView mTv_sign;
    private ImageView mIv_photo;
    private TextView mTv_nickName;
    private TextView mTv_userName;
    private TextView mTv_GroupName;
    Intent intent;
    /**
     * Request codes, also expected back as result codes: onActivityResult switches on resultCode,
     * so the editor has to finish with the same value, e.g. 4 for a nickname.
     */
    public static final int SIGN = 1;
    public static final int NICK_NAME = 4;
    public static final int NICK_PHONE = 6;
    public static final int EMAIL = 8;
    /**
     * Extra keys under which the edited values come back in the result Intent.
     */
    public static final String NICK_NAME_KEY = "nick_name_key";
    public static final String SIGN_KEY = "sign_key";
    public static final String EMAIl_KEY = "email_key";
    public static final String PHONE_KEY = "phone_key";
    /**
     * Values passed with setFlags to NickSignActivity, one per field: 3 nickname, 2 sign, 7 email,
     * 5 phone.
     */
    public static final int FLAGS_NICK = 3;
    public static final int FLAGS_SIGN = 2;
    public static final int FLAGS_EMAIL = 7;
    public static final int FLAGS_PHONE = 5;

    /**
     * User loaded in initViews from MyUtil.getUser; every row and every successful edit reads or
     * writes this object.
     */
    private UserInfo mMyInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // mMyInfo is loaded first because initData reads it, and views are found before listeners
        // attach or text is set.
        mMyInfo = MyUtil.getUser(this);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void loadData() {

    }

    /**
     * mTv_gender holds the email and mTv_birthday the phone, the same pairing the rl_gender and
     * rl_birthday rows use in onClick and onActivityResult.
     */
    private void initData() {
        mTv_nickName.setText(mMyInfo.getTruename());
        mTv_userName.setText("用户名:" + mMyInfo.getUsername());
        mTv_gender.setText(mMyInfo.getEmail());
        mTv_GroupName.setText("V:" + mMyInfo.getGroupname());
        mTv_birthday.setText(mMyInfo.getPhone());
        mTv_sign.setText(mMyInfo.getSaytext());
    }

    private void initListener() {
        mRl_birthday.setOnClickListener(this);
        mRl_gender.setOnClickListener(this);
        mSign.setOnClickListener(this);
        mRl_nickName.setOnClickListener(this);
        mIv_photo.setOnClickListener(this);
    }

    private void initView() {
        mRl_gender = (RelativeLayout) findViewById(R.id.rl_gender);
        mRl_birthday = (RelativeLayout) findViewById(R.id.rl_birthday);
        mTv_birthday = (TextView) findViewById(R.id.tv_birthday);
        mTv_gender = (TextView) findViewById(R.id.tv_gender);
        mSign = (RelativeLayout) findViewById(R.id.sign);
        mTv_sign = (TextView) findViewById(R.id.tv_sign);
        mRl_nickName = (RelativeLayout) findViewById(R.id.rl_nickName);
        mTv_nickName = (TextView) findViewById(R.id.tv_nickName);
        mIv_photo = (ImageView) findViewById(R.id.iv_photo);
        mTv_userName = (TextView) findViewById(R.id.tv_userName);
        mTv_GroupName = (TextView) findViewById(R.id.tv_groupname);
    }

    @Override
    public void onClick(View view) {

        // One editor Intent is made per click; each branch sets the field it edits and the old
        // value, and the request code it starts with must match the result branch.
        intent = new Intent(PersonalActivity.this, NickSignActivity.class);
        switch (view.getId()) {
            case R.id.iv_photo:
                // Both CAMERA and READ_EXTERNAL_STORAGE must be granted; if either is missing, a
                // toast asks the user to enable them in app settings and the method returns.
                if (!(ContextCompat.checkSelfPermission(PersonalActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) || !(ContextCompat.checkSelfPermission(PersonalActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, "请在应用管理中打开“读写存储”和“相机”访问权限！", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.rl_nickName:
                // Example: tapping the nickname row sends flag 3 and old_nick with request code 4;
                // a result code of 4 then reaches the NICK_NAME branch, which sends truename.
                intent.setFlags(FLAGS_NICK);
                intent.putExtra("old_nick", mMyInfo.getTruename());
                startActivityForResult(intent, NICK_NAME);
                break;

            case R.id.rl_gender:
                intent.setFlags(FLAGS_EMAIL);
                intent.putExtra("old_email", mMyInfo.getEmail());

                startActivityForResult(intent, EMAIL);
                break;
            case R.id.rl_birthday:
                intent.setFlags(FLAGS_PHONE);
                intent.putExtra("old_phone", mMyInfo.getPhone());
                startActivityForResult(intent, NICK_PHONE);
                break;
            case R.id.sign:
                intent.setFlags(FLAGS_SIGN);
                intent.putExtra("old_sign", mMyInfo.getSaytext());
                startActivityForResult(intent, SIGN);
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // With no returned Intent there are no extras to read, so the result is ignored.
        if (data == null) return;

        Bundle bundle = data.getExtras();

        // The branch is picked by resultCode; a result code outside SIGN, NICK_NAME, EMAIL and
        // NICK_PHONE, such as RESULT_OK, matches no case and changes nothing.
        switch (resultCode) {
            case SIGN:
                // The new text is kept final so the callback can write the same value into mMyInfo
                // and the view.
                final String sign = bundle.getString(SIGN_KEY);
                MyProgressDialog.dialogShow(this);
                // As for email and phone, mMyInfo and its row change only after the server returns
                // zt 1, so a rejection keeps the old value.
                NetUtil.EditInfo(this, new String[]{"saytext", sign}, mMyInfo, null, new NetUtil.UserCallBack() {
                    @Override
                    public void onSuccess(UserBean model) {
                        // Any other zt leaves the local sign unchanged and shows a failure toast.
                        if (model.getZt() == 1) {
                            mMyInfo.setSaytext(sign);
                            mTv_sign.setText(sign);
                            ToastUtil.toastShow(PersonalActivity.this, "更新成功");
                        } else {
                            ToastUtil.toastShow(PersonalActivity.this, "更新失败");
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;
            case NICK_NAME:
                MyProgressDialog.dialogShow(this);

                final String nick = bundle.getString(NICK_NAME_KEY);
                // Set only when zt is 1, as for the sign.
                NetUtil.EditInfo(this, new String[]{"truename", nick}, mMyInfo, null, new NetUtil.UserCallBack() {
                    @Override
                    public void onSuccess(UserBean model) {
                        if (model.getZt() == 1) {
                            mMyInfo.setTruename(nick);
                            mTv_nickName.setText(nick);
                            ToastUtil.toastShow(PersonalActivity.this, "更新成功");
                        } else {
                            ToastUtil.toastShow(PersonalActivity.this, "更新失败,请正确输入");
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;
            case EMAIL:
                // Sent as the email field; on zt 1 the new value goes to mMyInfo and mTv_gender.
                final String email = bundle.getString(EMAIl_KEY);
                MyProgressDialog.dialogShow(this);
                NetUtil.EditInfo(this, new String[]{"email", email}, mMyInfo, null, new NetUtil.UserCallBack() {
                    @Override
                    public void onSuccess(UserBean model) {
                        if (model.getZt() == 1) {
                            mMyInfo.setEmail(email);
                            mTv_gender.setText(email);
                            ToastUtil.toastShow(PersonalActivity.this, "更新成功");
                        } else {
                            ToastUtil.toastShow(PersonalActivity.this, "更新失败");
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;
            case NICK_PHONE:
                MyProgressDialog.dialogShow(this);
                // Sent as the phone field; on zt 1 the new value goes to mMyInfo and mTv_birthday,
                // and on any other zt the old text stays.
                final String phone = bundle.getString(PHONE_KEY);
                NetUtil.EditInfo(this, new String[]{"phone", phone}, mMyInfo, null, new NetUtil.UserCallBack() {
                    @Override
                    public void onSuccess(UserBean model) {
                        if (model.getZt() == 1) {
                            mMyInfo.setPhone(phone);
                            mTv_birthday.setText(phone);
                            ToastUtil.toastShow(PersonalActivity.this, "更新成功");
                        } else {
                            ToastUtil.toastShow(PersonalActivity.this, "更新失败,请正确输入");
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                break;
        }
    }
}
