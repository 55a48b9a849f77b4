/*
 * Opens a chat screen by creating an EaseChatFragment in initViews and adding it to the chat
 * container, with the launching intent's extras as the fragment's arguments.
 */
package com.renratia.app.licaizixun.activity;

import android.os.Bundle;

import com.hyphenate.easeui.ui.EaseChatFragment;
import com.renratia.app.licaizixun.R;
import com.renratia.app.utillibrary.base.BaseActivity;

/**
 * Hosts the EaseUI chat; the extras chatType and userId are handed to the fragment unchanged.
 */
public class ChatActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        EaseChatFragment chatFragment = new EaseChatFragment();
        // When the intent carries no extras, getExtras returns null and the fragment is given no
        // arguments.
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.chat_container, chatFragment).commit();
    }

    @Override
    protected void loadData() {

    }
}
