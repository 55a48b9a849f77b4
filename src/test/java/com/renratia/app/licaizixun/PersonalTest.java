/*
 * Tests PersonalActivity's four editable rows, its photo permission check, and
 * ResetPasswordActivity followed by the logout it triggers on the Me page. For each row, the test
 * captures the intent started for a result, drives the shared NickSignActivity editor with it, and
 * feeds the editor's result back. Updates arrive asynchronously, so the test waits on label text.
 * The static MeFragment.IsRePWD flag carries the password change over to the Me page, and it is
 * reset after every test.
 */
package com.renratia.app.licaizixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.renratia.app.licaizixun.activity.NickSignActivity;
import com.renratia.app.licaizixun.activity.PersonalActivity;
import com.renratia.app.licaizixun.activity.ResetPasswordActivity;
import com.renratia.app.licaizixun.base.BaseApp;
import com.renratia.app.licaizixun.bean.UserInfo;
import com.renratia.app.licaizixun.fragment.MeFragment;
import com.renratia.app.licaizixun.util.MyUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

/** Jobs 10 (personal info, result codes, photo permissions) and 11 (change password). */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    @After
    public void reset() {
        // The flag is static and would otherwise survive into later tests.
        MeFragment.IsRePWD = false;
    }

    @Test
    public void eachRowEditsItsOwnField() {
        // A freshly registered user means the edits cannot disturb the shared test account.
        String name = TestSupport.register("pw123456");
        TestSupport.logIn(name, "pw123456");
        // Distinct before-values are put on the stored record before PersonalActivity is built, so
        // its labels must show them.
        UserInfo stored = UserInfo.getUser(name);
        stored.setTruename("n0");
        stored.setSaytext("s0");
        stored.setEmail("e0");
        stored.setPhone("p0");
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();

        // Parallel arrays indexed by row: the row, its label, the request flag, the result code,
        // the old-value extra, the result extra, the before and after values, and the
        // stored-record getter. The gender row maps to email, and the birthday row maps to phone.
        int[] rows = {R.id.rl_nickName, R.id.sign, R.id.rl_gender, R.id.rl_birthday};
        int[] labels = {R.id.tv_nickName, R.id.tv_sign, R.id.tv_gender, R.id.tv_birthday};
        int[] flags = {PersonalActivity.FLAGS_NICK, PersonalActivity.FLAGS_SIGN,
                PersonalActivity.FLAGS_EMAIL, PersonalActivity.FLAGS_PHONE};
        int[] codes = {PersonalActivity.NICK_NAME, PersonalActivity.SIGN, PersonalActivity.EMAIL,
                PersonalActivity.NICK_PHONE};
        String[] olds = {"old_nick", "old_sign", "old_email", "old_phone"};
        String[] keys = {PersonalActivity.NICK_NAME_KEY, PersonalActivity.SIGN_KEY,
                PersonalActivity.EMAIl_KEY, PersonalActivity.PHONE_KEY};
        String[] before = {"n0", "s0", "e0", "p0"};
        String[] after = {"新昵称", "新签名", "new@mail.example", "13900139000"};
        List<Function<UserInfo, String>> columns = Arrays.asList(UserInfo::getTruename,
                UserInfo::getSaytext, UserInfo::getEmail, UserInfo::getPhone);
        for (int i = 0; i < 4; i++) {
            assertEquals(before[i], text(personal, labels[i]));
            personal.findViewById(rows[i]).performClick();
            ShadowActivity.IntentForResult started = shadowOf(personal).getNextStartedActivityForResult();
            // The flags on the started intent tell the shared editor which field it is editing.
            assertEquals(flags[i], started.intent.getFlags());
            assertEquals(before[i], started.intent.getStringExtra(olds[i]));

            // The editor is built from the captured intent, so it must prefill the old value.
            NickSignActivity edit = Robolectric.buildActivity(NickSignActivity.class, started.intent).setup().get();
            EditText content = edit.findViewById(R.id.edt_content);
            assertEquals(before[i], content.getText().toString());
            content.setText(after[i]);
            edit.findViewById(R.id.btn_save).performClick();
            Intent data = shadowOf(edit).getResultIntent();
            assertEquals(codes[i], shadowOf(edit).getResultCode());
            assertEquals(after[i], data.getStringExtra(keys[i]));

            // Hands the editor's result code and data back to PersonalActivity as though the
            // editor had returned.
            shadowOf(personal).receiveResult(started.intent, shadowOf(edit).getResultCode(), data);
            String value = after[i];
            int field = labels[i];
            TestSupport.waitFor(() -> value.equals(text(personal, field)));
            assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
            // After row i, rows 0 to i show new values and later rows still show old ones, both on
            // screen and in the stored record. For example, after i = 1, the nickname and
            // signature are new while email and phone are still e0 and p0.
            for (int j = 0; j < 4; j++) {
                String expected = j <= i ? after[j] : before[j];
                assertEquals("after " + i, expected, text(personal, labels[j]));
                assertEquals("row after " + i, expected, columns.get(j).apply(UserInfo.getUser(name)));
            }
        }
    }

    @Test
    public void photoNeedsCameraAndStorage() {
        TestSupport.logIn(TestSupport.USER, TestSupport.PASSWORD);
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // No permissions, camera only, and storage only must each produce the permission toast.
        // Each grant is revoked afterwards, so every case starts from none.
        String[][] grants = {{}, {Manifest.permission.CAMERA}, {Manifest.permission.READ_EXTERNAL_STORAGE}};
        for (String[] grant : grants) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(grant);
            ShadowToast.reset();
            personal.findViewById(R.id.iv_photo).performClick();
            assertEquals("请在应用管理中打开“读写存储”和“相机”访问权限！",
                    ShadowToast.getTextOfLatestToast());
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(grant);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowToast.reset();
        personal.findViewById(R.id.iv_photo).performClick();
        // With both permissions granted, the only check is that no toast appears at all.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void changePasswordThenMePageLogsOut() {
        String name = TestSupport.register("old12345");
        TestSupport.logIn(name, "old12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)
                .putExtra(BaseApp.USER_NAME, UserInfo.getUser(name));
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        // An empty old, new or repeated password gives the empty-input message, and a wrong old
        // password gives its own message. The screen must stay open in every case.
        String[][] cases = {{"", "new56789", "new56789"}, {"old12345", "", "new56789"},
                {"old12345", "new56789", ""}, {"wrong999", "new56789", "new56789"}};
        String[] messages = {"输入不能为空", "输入不能为空", "输入不能为空", "原密码错误"};
        for (int i = 0; i < cases.length; i++) {
            ShadowToast.reset();
            fill(reset, cases[i]);
            String message = messages[i];
            TestSupport.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(reset.isFinishing());
        }
        // A valid change must finish the screen, show the success toast and set IsRePWD.
        fill(reset, new String[]{"old12345", "new56789", "new56789"});
        TestSupport.waitFor(reset::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(MeFragment.IsRePWD);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Opening the Me page while the flag is set must log out on its own, clear the flag and
        // reset the nickname.
        TestSupport.waitFor(() -> "退出成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", MyUtil.getUserName());
        assertFalse(MeFragment.IsRePWD);
        assertEquals("昵称", text(main, R.id.nickName));
        // Logging in with the new password at the end checks that the change reached the stored
        // account.
        TestSupport.logIn(name, "new56789");
    }

    /** Types old, new and repeated password and clicks btn_sure. */
    private static void fill(Activity reset, String[] input) {
        // The fields are filled in the order old, new, repeat, so input must hold at least three
        // entries.
        int[] ids = {R.id.old_password, R.id.new_password, R.id.re_newPassword};
        for (int i = 0; i < 3; i++) {
            ((EditText) reset.findViewById(ids[i])).setText(input[i]);
        }
        reset.findViewById(R.id.btn_sure).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
