/*
 * Builds a two-page pager and implements OnLoginLinstener, so the listener's callers can switch
 * pages, lock swiping, close the screen or hand over a new registration. initViews creates both
 * pages and keeps the login page in mLoginFragment, which registerSuccessCallback later fills in.
 */
package com.renratia.app.licaizixun.activity;

import android.os.Bundle;

import com.renratia.app.licaizixun.R;
import com.renratia.app.licaizixun.adapter.ViewPagerAdapter;
import com.renratia.app.licaizixun.customview.GestureViewPager;
import com.renratia.app.licaizixun.fragment.LoginFragment;
import com.renratia.app.licaizixun.fragment.RegisterFragment;
import com.renratia.app.licaizixun.listener.OnLoginLinstener;
import com.renratia.app.utillibrary.base.BaseActivity;

/**
 * Login and register pages in one pager: page 0 registers, page 1 logs in and is shown first.
 */
public class LoginActivity extends BaseActivity implements OnLoginLinstener {

    private GestureViewPager mViewPager;
    /**
     * Kept so that registerSuccessCallback can reach the login input fields; it is set in
     * initViews.
     */
    private LoginFragment mLoginFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mLoginFragment = new LoginFragment();
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of adding fixes the page indexes, so RegisterFragment is 0 and LoginFragment
        // is 1, as setCurrentItem(1) and registerSuccessCallback expect.
        adapter.addFragment(new RegisterFragment());
        adapter.addFragment(mLoginFragment);
        mViewPager = (GestureViewPager) findViewById(R.id.login_viewpager);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(1);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void setViewPagerGesture(boolean isOn) {
        mViewPager.setScrollable(isOn);
    }

    @Override
    public void setCurrentUI(int position) {
        mViewPager.setCurrentItem(position);
    }

    /**
     * Puts the registered name and password into the login page and shows it.
     */
    @Override
    public void registerSuccessCallback(String loginname, String pswd) {
        // The login fragment's view must already exist here, because its input fields are assigned
        // only in its onCreateView and are null before that.
        mLoginFragment.mLogin_userName.setText(loginname);
        mLoginFragment.mLogin_passWord.setText(pswd);
        setCurrentUI(1);
    }
}
