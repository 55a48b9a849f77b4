/*
 * Tests the Me page of MainActivity, either with the fixed test user logged in through TestSupport
 * or with nobody logged in. mePage opens the page, and click presses a row and reads the single
 * activity start that Robolectric recorded next, or null when the row started nothing. Because
 * each click consumes one recorded intent, the rows are checked one at a time. Login state lives
 * outside the activity, so the chat test keeps its controller in order to cycle the same activity
 * around a login.
 */
package com.renratia.app.licaizixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.renratia.app.licaizixun.activity.AboutActivity;
import com.renratia.app.licaizixun.activity.ChatActivity;
import com.renratia.app.licaizixun.activity.LoginActivity;
import com.renratia.app.licaizixun.activity.PersonalActivity;
import com.renratia.app.licaizixun.activity.ResetPasswordActivity;
import com.renratia.app.licaizixun.base.BaseApp;
import com.renratia.app.licaizixun.bean.UserInfo;
import com.renratia.app.licaizixun.util.MyUtil;
import com.torvatec.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 (Me page rows, guarded rows without a user), 12 (logout) and 15 (chat shortcut). */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @Test
    public void rowsWorkForStoredUser() {
        TestSupport.logIn(TestSupport.USER, TestSupport.PASSWORD);
        // Seeds the stored settings string under key sz, carrying share text and a share link,
        // before the page is built, so the share row has content to send.
        SharedPreferencesUtil.putValue("sz", "{\"info\":{\"sharetext\":\"t\",\"sharelink\":\"l\",\"vo\":0}}");
        MainActivity main = mePage();
        assertEquals("张明", text(main, R.id.nickName));
        assertEquals("稳健理财，长期投资。", text(main, R.id.signature));

        assertEquals(PersonalActivity.class.getName(), click(main, R.id.rl_personal).getComponent().getClassName());
        Intent reset = click(main, R.id.setPassword);
        assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals(TestSupport.USER, ((UserInfo) reset.getSerializableExtra(BaseApp.USER_NAME)).getUsername());
        assertEquals(AboutActivity.class.getName(), click(main, R.id.myWZList).getComponent().getClassName());
        // The about row is clicked directly instead of through click, because the result checked
        // here is a toast, not a started activity.
        main.findViewById(R.id.about).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        Intent share = click(main, R.id.shareApp);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share row starts a chooser, and the ACTION_SEND intent that is actually shared sits
        // inside it under EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void guardedRowsWithoutUserAskForLogin() {
        MainActivity main = mePage();
        assertEquals("昵称", text(main, R.id.nickName));
        assertEquals("简介", text(main, R.id.signature));
        // Both guarded rows must redirect to login. The toast record is reset on each pass, so the
        // latest toast can only come from that row's click.
        for (int row : new int[]{R.id.rl_personal, R.id.setPassword}) {
            ShadowToast.reset();
            assertEquals(LoginActivity.class.getName(), click(main, row).getComponent().getClassName());
            assertEquals("您还没登录！", ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        // With no user, the exit row starts nothing (null) and only shows the not-logged-in toast.
        assertNull(click(main, R.id.exit));
        assertEquals("您还没登录！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitLogsOut() {
        TestSupport.logIn(TestSupport.USER, TestSupport.PASSWORD);
        MainActivity main = mePage();
        assertEquals("张明", text(main, R.id.nickName));
        main.findViewById(R.id.exit).performClick();
        // Logout completes asynchronously, so the test waits for its toast before checking three
        // things: the stored user name is empty, the stored record for the user is gone, and the
        // nickname is back to its placeholder.
        TestSupport.waitFor(() -> "退出成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", MyUtil.getUserName());
        assertNull(UserInfo.getUser(TestSupport.USER));
        assertEquals("昵称", text(main, R.id.nickName));
    }

    @Test
    public void chatShortcutOpensChatOrLogin() {
        // Keeps the controller instead of the activity so that the lifecycle can be driven again
        // after logging in.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), click(main.get(), R.id.tv_year).getComponent().getClassName());
        // The same instance is paused and stopped before the login and restarted and resumed after
        // it. The second click is therefore made on a resumed activity that has passed through its
        // lifecycle since the login.
        main.pause().stop();
        TestSupport.logIn(TestSupport.USER, TestSupport.PASSWORD);
        main.restart().start().resume();
        Intent chat = click(main.get(), R.id.tv_year);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(3, chat.getIntExtra("chatType", 0));
        assertEquals("20240001", chat.getStringExtra("userId"));
        // Launches the chat intent for real to check the whole path: ChatActivity must hand
        // chatType and userId to the fragment in chat_container, whose root TextView shows both.
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        TextView shown = (TextView) screen.getSupportFragmentManager().findFragmentById(R.id.chat_container).getView();
        assertEquals("chat type 3 · 20240001", shown.getText().toString());
    }

    /** MainActivity showing its Me page. */
    static MainActivity mePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        TestSupport.waitFor(() -> main.findViewById(R.id.nickName) != null);
        return main;
    }

    /** Clicks the view and returns the next started activity's intent, or null. */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Waits on an always-true condition before reading the next started activity, which gives
        // work queued by the click a pass before the check.
        TestSupport.waitFor(() -> true);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
