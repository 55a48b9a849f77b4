/*
 * Shows a static about screen: it gives BaseActivity only its layout and leaves the variable, view
 * and data hooks empty, so nothing is loaded or bound.
 */
package com.renratia.app.licaizixun.activity;

import android.os.Bundle;

import com.renratia.app.licaizixun.R;
import com.renratia.app.utillibrary.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }
}
