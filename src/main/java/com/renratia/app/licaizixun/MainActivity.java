/*
 * Hosts the app's three main pages in a ViewPager kept in step with a bottom navigation bar:
 * tapping a menu item moves the pager, and the page-change listener, not the menu listener, moves
 * the check mark. The logged-in user is re-read from storage in each onStart through initUser, and
 * the tv_year click uses that state to open a group chat or the login screen. Back must be pressed
 * twice within two seconds to leave.
 */
package com.renratia.app.licaizixun;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renratia.app.licaizixun.activity.ChatActivity;
import com.renratia.app.licaizixun.activity.LoginActivity;
import com.renratia.app.licaizixun.adapter.ViewPagerAdapter;
import com.renratia.app.licaizixun.bean.UserInfo;
import com.renratia.app.licaizixun.fragment.BlankFragment;
import com.renratia.app.licaizixun.fragment.DailyFragment;
import com.renratia.app.licaizixun.fragment.MeFragment;
import com.renratia.app.licaizixun.util.MyUtil;
import com.torvatec.utils.ToastUtil;

public class MainActivity extends AppCompatActivity {
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    private MenuItem menuItem;
    private ViewPagerAdapter adapter;
    private String userName;
    private UserInfo mUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        findViewById(R.id.tv_year).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a stored user name and a loaded UserInfo are needed; otherwise, for example
                // when initUser has cleared them, the click goes to LoginActivity.
                if (!TextUtils.isEmpty(userName) && mUserInfo != null) {
                    startActivity(new Intent(MainActivity.this, ChatActivity.class).putExtra("chatType", 3).putExtra("userId", mUserInfo.getGroupid()));
                } else {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                }
            }
        });
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // Item ids map to pages 0, 1 and 2, the order in which setupViewPager adds the
                // fragments.
                switch (item.getItemId()) {
                    case R.id.item_news:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.item_lib:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.item_more:
                        viewPager.setCurrentItem(2);
                        break;
                }

                // Returning false tells BottomNavigationView not to mark the tapped item selected
                // itself; onPageSelected checks it once the pager moves, so the bar follows the
                // pager whether the change came from a tap or a swipe.
                return false;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // menuItem remembers the last checked item; before the first page change it is
                // null, so item 0 is unchecked instead, since page 0 is shown at start.
                if (menuItem != null) {
                    menuItem.setChecked(false);
                } else {
                    bottomNavigationView.getMenu().getItem(0).setChecked(false);
                }
                menuItem = bottomNavigationView.getMenu().getItem(position);
                menuItem.setChecked(true);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        setupViewPager(viewPager);
        iv_back.setVisibility(View.GONE);

    }

    /**
     * The add order fixes the page indices: 0 DailyFragment, 1 BlankFragment, 2 MeFragment, which
     * the navigation switch and initUser depend on.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(DailyFragment.newInstance(0));
        adapter.addFragment(BlankFragment.newInstance());
        adapter.addFragment(MeFragment.newInstance());
        viewPager.setAdapter(adapter);

    }

    /**
     * An empty stored name clears mUserInfo, otherwise UserInfo.getUser looks the user up by name.
     * If the pager shows page 2, the MeFragment there is refreshed too; the cast holds only while
     * setupViewPager puts MeFragment at index 2.
     */
    public void initUser() {
        userName = MyUtil.getUserName();
        if (TextUtils.isEmpty(userName)) {
            mUserInfo = null;
        } else {
            mUserInfo = UserInfo.getUser(userName);
        }
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 2) {
            MeFragment mFragment = (MeFragment) adapter.getmFragmentList().get(currentItem);
            mFragment.mMeController.initUser();
        }

    }

    public String getUserName() {
        return userName;
    }

    public UserInfo getmUserInfo() {
        return mUserInfo;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running initUser on every start picks up a login or logout made on another screen.
        initUser();
    }

    private boolean isExitPending;

    @Override
    public void onBackPressed() {
        // The first press sets isExitPending, shows a toast and posts a reset after 2000 ms; a
        // second press before the reset goes to the default back handling, which finishes the
        // activity.
        if (isExitPending) {
            super.onBackPressed();
        } else {
            isExitPending = true;
            ToastUtil.toastShow(this, "在按一次退出~");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isExitPending = false;
                }
            }, 2000);
        }
    }
}
