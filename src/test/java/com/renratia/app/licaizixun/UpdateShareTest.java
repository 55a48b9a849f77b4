/*
 * Checks that sharing and the update prompt both follow the config cached under the "sz"
 * preference. The first test runs the splash start-up, then shares from the Me row and from About.
 * Each share must start a chooser around a text/plain send intent. The update dialog's button must
 * open the app link. The second test writes configs directly and expects the up-to-date toast for
 * them, while the share text still follows each new config.
 */
package com.renratia.app.licaizixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.renratia.app.licaizixun.activity.AboutActivity;
import com.renratia.app.licaizixun.activity.SplashActivity;
import com.renratia.app.licaizixun.util.UpData;
import com.renratia.app.utillibrary.base.ShareMsg;
import com.torvatec.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13 (update check from the cached config) and 14 (share from the Me row and BaseActivity.onClickShare). */
@RunWith(RobolectricTestRunner.class)
public class UpdateShareTest {

    @Test
    public void launchedAppSharesConfigTextAndOffersUpdate() {
        // ShareMsg is a singleton that can keep text from an earlier test in the same JVM.
        // Emptying it means the expected text can only come from the splash start-up.
        ShareMsg.getInstance().setMsgText(""); // as in a fresh process
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor(splash::isFinishing);
        String shareText = "理财资讯：每日财经要闻与理财知识\n链接 :https://pvp.community.example:8099/app.apk";
        MainActivity main = MeTest.mePage();
        main.findViewById(R.id.shareApp).performClick();
        // getNextStartedActivity hands out started intents one at a time, so each chooser check
        // uses up one start.
        assertChooser(main, shareText);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertShared(about, shareText);

        UpData.check(about, ShareMsg.getInstance());
        // The config cached by the splash is expected to offer an update, so a dialog appears
        // instead of the up-to-date toast.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("是否更新", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets work posted to the main looper by the click run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://pvp.community.example:8099/app.apk", view.getDataString());

        // Sharing again shows the update check left the share text unchanged.
        assertShared(about, shareText);
    }

    @Test
    public void noUpdateWhenVersionNotAboveOrUrlEmptyButShareTextSet() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // With vo 1 no update is offered even though a url is set.
        SharedPreferencesUtil.putValue("sz", "{\"info\":{\"sharetext\":\"t1\",\"sharelink\":\"l1\",\"vo\":1,\"url\":\"http://u\"}}");
        UpData.check(about, ShareMsg.getInstance());
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // The expected share text is sharetext, a newline, "链接 :" and sharelink. So check
        // refreshes ShareMsg even when it offers no update.
        assertShared(about, "t1\n链接 :l1");

        // Clears the last toast so the next assertion cannot pass on the earlier one.
        ShadowToast.reset();
        // A high vo with an empty url still gives no update.
        SharedPreferencesUtil.putValue("sz", "{\"info\":{\"sharetext\":\"t2\",\"sharelink\":\"l2\",\"vo\":9,\"url\":\"\"}}");
        UpData.check(about, ShareMsg.getInstance());
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // Null means neither check in this test showed a dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertShared(about, "t2\n链接 :l2");
    }

    private static void assertShared(AboutActivity about, String text) {
        // The handler is called directly with no clicked view.
        about.onClickShare(null);
        assertChooser(about, text);
    }

    private static void assertChooser(Activity activity, String text) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
