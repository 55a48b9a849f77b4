/*
 * Drives LoginActivity, whose ViewPager holds the register form at page 0 and the login form at
 * page 1, both reached through ViewPagerAdapter's fragment list. The tests log in from
 * MainActivity's third page and check that it shows the user after resuming, register a new
 * account, switch forms with the links, and walk the validation rules in order of precedence. Each
 * rule case checks the toast text and that only the offending field carries a shake animation.
 */
package com.renratia.app.licaizixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.renratia.app.licaizixun.activity.LoginActivity;
import com.renratia.app.licaizixun.adapter.ViewPagerAdapter;
import com.renratia.app.licaizixun.bean.UserInfo;
import com.renratia.app.licaizixun.customview.ShakeEditText;
import com.renratia.app.licaizixun.util.MyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Jobs 6, 7, 8 and the rules of LoginController and RegisterController. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginFromMainShowsUserOnMePage() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.viewpager)).setCurrentItem(2);
        // The third page's views are only waited for, not assumed; before login nickName shows the
        // placeholder 昵称.
        TestSupport.waitFor(() -> main.get().findViewById(R.id.nickName) != null);
        assertEquals("昵称", text(main.get().findViewById(R.id.nickName)));
        // Clicking tv_year asks for a LoginActivity, whose intent is replayed below; main is
        // paused and stopped as if covered by it.
        main.get().findViewById(R.id.tv_year).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The intent from main opens on the login form, page 1.
        assertEquals(1, ((ViewPager) login.findViewById(R.id.login_viewpager)).getCurrentItem());
        Fragment page = page(login, 1);
        fill(page, TestSupport.USER, "wrong999");
        page.getView().findViewById(R.id.btn_login).performClick();
        // A wrong password toasts 密码错误 and leaves the screen open.
        TestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        fill(page, TestSupport.USER, TestSupport.PASSWORD);
        page.getView().findViewById(R.id.btn_login).performClick();
        // Stepping the looper task by task catches 登录成功 even though later toasts replace it; the
        // last must be the chat-server login.
        List<String> toasts = toastsUntil(login::isFinishing);
        assertTrue(toasts.contains("登录成功"));
        assertEquals("登录聊天服务器成功！", toasts.get(toasts.size() - 1));
        assertEquals(TestSupport.USER, MyUtil.getUserName());
        // The stored user record carries the server's groupid.
        assertEquals("20240001", UserInfo.getUser(TestSupport.USER).getGroupid());

        // Bringing main back through restart, start and resume must show the logged-in user's name
        // and signature.
        main.restart().start().resume();
        assertEquals("张明", text(main.get().findViewById(R.id.nickName)));
        assertEquals("稳健理财，长期投资。", text(main.get().findViewById(R.id.signature)));
    }

    @Test
    public void registerLogsInNewAccount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Fragment page = page(login, 0);
        // A nanoTime-based name keeps clear of accounts from earlier runs.
        String name = "reg" + System.nanoTime();
        fill(page, name, "pw123456");
        ((EditText) page.getView().findViewById(R.id.login_rePassWord)).setText("pw123456");
        page.getView().findViewById(R.id.btn_login).performClick();
        List<String> toasts = toastsUntil(login::isFinishing);
        assertTrue(toasts.contains("注册成功"));
        assertEquals(name, MyUtil.getUserName());
        assertNotNull(UserInfo.getUser(name));
    }

    @Test
    public void switchLinksChangePageAndClearPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewPager pager = login.findViewById(R.id.login_viewpager);
        // Each row is {starting page, link id, expected page}: both links toggle between pages 0
        // and 1 from either side.
        int[][] clicks = {{1, R.id.new_user, 0}, {0, R.id.new_user, 1},
                {1, R.id.login_register, 0}, {0, R.id.login_register, 1}};
        for (int[] c : clicks) {
            Fragment page = page(login, c[0]);
            EditText password = page.getView().findViewById(R.id.login_passWord);
            password.setText("secret");
            page.getView().findViewById(c[1]).performClick();
            // Idling runs the posted page change before the asserts.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[2], pager.getCurrentItem());
            // A switch also clears the password on the page that was left.
            assertEquals("", password.getText().toString());
        }
    }

    @Test
    public void loginRulesInOrder() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each case is {name, password, toast, shaken field}, ordered so it passes every earlier
        // rule and fails only the named one; "中" is a single character, so it fails the 4-128
        // length rule before the Chinese check.
        String[][] cases = {
                {"", "", "用户名不能为空", "0"},
                {"ab", "", "密码不能为空", "1"},
                {"中", "ab", "用户名为4-128位字符", "0"},
                {"中文中文", "ab", "密码为4-128位字符", "1"},
                {"_中文 ", "abcd", "用户名不支持中文", "0"},
                {"_ab c", "abcd", "用户名以字母或者数字开头", "0"},
                {"ab c", "abcd", "只能含有: 数字 字母 下划线 . - @", "0"}};
        for (String[] c : cases) {
            checkRule(page(login, 1), new String[]{c[0], c[1]}, c[2], Integer.parseInt(c[3]));
        }
    }

    @Test
    public void registerRulesInOrder() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Register adds the repeat password: an empty repeat toasts 密码不能为空 and a 2-character one
        // the length rule, both shaking field 1, the password field.
        String[][] cases = {
                {"", "", "", "用户名不能为空", "0"},
                {"ab", "", "", "密码不能为空", "1"},
                {"ab", "abcd", "", "密码不能为空", "1"},
                {"中", "ab", "ab", "用户名为4-128位字符", "0"},
                {"中文中文", "ab", "ab", "密码为4-128位字符", "1"},
                {"中文中文", "abcd", "ab", "密码为4-128位字符", "1"},
                {"_中文 ", "abcd", "abcd", "用户名不支持中文", "0"},
                {"_ab c", "abcd", "abcd", "用户名以字母或者数字开头", "0"},
                {"ab c", "abcd", "abcd", "只能含有: 数字 字母 下划线 . - @", "0"}};
        for (String[] c : cases) {
            checkRule(page(login, 0), new String[]{c[0], c[1], c[2]}, c[3], Integer.parseInt(c[4]));
        }
    }

    /** Fills the page's fields, clicks btn_login and checks the toast and which field shakes. */
    private static void checkRule(Fragment page, String[] input, String message, int shaken) {
        // Field ids in input order; login cases fill the first two, register cases all three.
        int[] ids = {R.id.login_userName, R.id.login_passWord, R.id.login_rePassWord};
        ShakeEditText[] fields = new ShakeEditText[input.length];
        for (int i = 0; i < input.length; i++) {
            fields[i] = page.getView().findViewById(ids[i]);
            fields[i].setText(input[i]);
            // Dropping any shake left from the previous case makes getAnimation reflect only this
            // click.
            fields[i].clearAnimation();
        }
        // Resetting keeps an earlier case's toast from satisfying this one.
        ShadowToast.reset();
        page.getView().findViewById(R.id.btn_login).performClick();
        assertEquals(input[0], message, ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < fields.length; i++) {
            // Only the field at index shaken may hold an animation.
            assertEquals(message + " " + i, i == shaken, fields[i].getAnimation() != null);
        }
    }

    private static Fragment page(LoginActivity login, int index) {
        ViewPager pager = login.findViewById(R.id.login_viewpager);
        // Fragments come from the adapter's list, indexed like the pager positions.
        return ((ViewPagerAdapter) pager.getAdapter()).getmFragmentList().get(index);
    }

    private static void fill(Fragment page, String name, String password) {
        ((EditText) page.getView().findViewById(R.id.login_userName)).setText(name);
        ((EditText) page.getView().findViewById(R.id.login_passWord)).setText(password);
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    /** Runs main-looper tasks one by one until done, collecting each new toast text. */
    private static List<String> toastsUntil(BooleanSupplier done) {
        List<String> seen = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // A 20 s deadline, checked only while the looper is idle, fails the test if done never
        // turns true.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (looper.isIdle()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.yield();
            } else {
                // Running one task at a time lets each toast be read before a later one replaces
                // it.
                looper.runOneTask();
            }
            String t = ShadowToast.getTextOfLatestToast();
            // Consecutive repeats of one text are recorded once.
            if (t != null && (seen.isEmpty() || !t.equals(seen.get(seen.size() - 1)))) {
                seen.add(t);
            }
        }
        return seen;
    }
}
