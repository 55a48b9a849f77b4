/*
 * Drives the About and Fava screens and the push message screen through Robolectric. It checks
 * that each page shows its title text and closes on back. It also checks which texts
 * ShareJPushActivity shows, and which views it hides, for a NewsModel extra and for JPush title
 * and alert extras. The helpers find views by id, or by text anywhere in the window.
 */
package com.renratia.app.licaizixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.renratia.app.licaizixun.activity.AboutActivity;
import com.renratia.app.licaizixun.activity.FavaActivity;
import com.renratia.jpush.NewsModel;
import com.renratia.jpush.ShareJPushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** Jobs 16 (About and Fava pages, back) and 17 (push message screen). */
@RunWith(RobolectricTestRunner.class)
public class StaticPagesTest {

    @Test
    public void aboutAndFavaShowTheirLayoutsAndCloseOnBack() {
        // setup() runs create, start and resume, so the layout is inflated and attached before any
        // lookup.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(shows(about, "关于我们"));
        // find returns null when no view carries this text, so a missing back button fails here
        // with a NullPointerException.
        find(about, "返回").performClick();
        assertTrue(about.isFinishing());

        FavaActivity fava = Robolectric.buildActivity(FavaActivity.class).setup().get();
        assertTrue(shows(fava, "我的收藏"));
        // Fava is closed with the system back key rather than a button.
        fava.onBackPressed();
        assertTrue(fava.isFinishing());
    }

    @Test
    public void pushMessageFromNewsModelOrJPushExtras() {
        long time = 1717200000000L;
        NewsModel model = new Gson().fromJson("{\"title\":\"降准\",\"alert\":\"央行下调存款准备金率\",\"time\":" + time + "}", NewsModel.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareJPushActivity.class).putExtra("newsModel", model);
        ShareJPushActivity a = Robolectric.buildActivity(ShareJPushActivity.class, intent).setup().get();
        assertEquals("降准", text(a, R.id.tv_share_title));
        assertEquals("央行下调存款准备金率", text(a, R.id.tv_share_nr));
        TextView timeView = a.findViewById(R.id.tv_share_time);
        assertEquals(View.VISIBLE, timeView.getVisibility());
        // The expected text is formatted with the JVM default time zone, so it matches only if the
        // screen formats the time the same way.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)), timeView.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.tv_share).getVisibility());

        // No newsModel extra this time, and no time is given, so the time view is expected to be
        // gone.
        intent = new Intent(RuntimeEnvironment.getApplication(), ShareJPushActivity.class)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "通知").putExtra(JPushInterface.EXTRA_ALERT, "收盘播报");
        a = Robolectric.buildActivity(ShareJPushActivity.class, intent).setup().get();
        assertEquals("通知", text(a, R.id.tv_share_title));
        assertEquals("收盘播报", text(a, R.id.tv_share_nr));
        assertEquals(View.GONE, a.findViewById(R.id.tv_share_time).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_share).getVisibility());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View find(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The search runs over the whole decor view tree and matches views whose text contains the
        // string, ignoring case.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    private static boolean shows(Activity a, String text) {
        View v = find(a, text);
        // isShown also needs every ancestor to be visible and the view to be attached to a window.
        return v != null && v.isShown();
    }
}
