/*
 * Edits one profile value. initVariables turns the intent flags into a title, an old value, a
 * result code and an extra key. initViews puts the old value in the field, and the save button
 * sends the text back through setResult and closes the screen.
 */
package com.renratia.app.licaizixun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renratia.app.licaizixun.R;
import com.renratia.app.utillibrary.base.BaseActivity;

/**
 * Edits one profile field chosen by the intent flags (PersonalActivity.FLAGS_*) and returns the
 * text under the field's key with the field's result code. Back returns nothing.
 */
public class NickSignActivity extends BaseActivity {

    private EditText mEdtContent;
    private String mTitle;
    private String mOldValue;
    /**
     * The result code tells the caller which field was edited; it is not RESULT_OK.
     */
    private int mResultCode;
    /**
     * The extra name under which the edited text goes back to the caller.
     */
    private String mKey;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nick_sign;
    }

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        // A case matches only when the flags equal one FLAGS_* value exactly. Any other value
        // leaves the title, old value and key null and the result code 0, which equals
        // RESULT_CANCELED.
        switch (intent.getFlags()) {
            case PersonalActivity.FLAGS_NICK:
                mTitle = "修改昵称";
                // If the caller sent no such extra, this is null and setText shows an empty field.
                mOldValue = intent.getStringExtra("old_nick");
                mResultCode = PersonalActivity.NICK_NAME;
                mKey = PersonalActivity.NICK_NAME_KEY;
                break;
            case PersonalActivity.FLAGS_SIGN:
                mTitle = "修改签名";
                mOldValue = intent.getStringExtra("old_sign");
                mResultCode = PersonalActivity.SIGN;
                mKey = PersonalActivity.SIGN_KEY;
                break;
            case PersonalActivity.FLAGS_EMAIL:
                mTitle = "修改邮箱";
                mOldValue = intent.getStringExtra("old_email");
                mResultCode = PersonalActivity.EMAIL;
                mKey = PersonalActivity.EMAIl_KEY;
                break;
            case PersonalActivity.FLAGS_PHONE:
                mTitle = "修改手机";
                mOldValue = intent.getStringExtra("old_phone");
                mResultCode = PersonalActivity.NICK_PHONE;
                mKey = PersonalActivity.PHONE_KEY;
                break;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tool_bar_title)).setText(mTitle);
        mEdtContent = (EditText) findViewById(R.id.edt_content);
        mEdtContent.setText(mOldValue);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The text is returned as typed, even when it is unchanged or empty.
                data.putExtra(mKey, mEdtContent.getText().toString());
                setResult(mResultCode, data);
                finish();
            }
        });
    }

    @Override
    protected void loadData() {

    }
}
