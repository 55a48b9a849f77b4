package com.renratia.app.utillibrary.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * activity 基类
 */

public abstract class BaseActivity extends AppCompatActivity {
    protected ShareMsg mShareMsg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any subclass hook, so subclasses can use mShareMsg in every step below.
        mShareMsg = mShareMsg.getInstance();
        // Order matters: variables first, then the layout, then views, so findViewById in
        // initViews sees the layout, then data last.
        initVariables();
        setContentView(getLayoutId());
        initViews(savedInstanceState);
        loadData();
    }

    protected abstract void loadData();
    protected abstract void initVariables();
    protected abstract int getLayoutId();
    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * Public with a View parameter so layouts can bind it through android:onClick.
     */
    public void onClickBack(View view) {
        finish();
    }

    public void onClickShare(View view) {
        mShareMsg.shareMsg(this);
    }
}
