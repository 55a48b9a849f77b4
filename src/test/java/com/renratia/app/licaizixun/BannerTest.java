/*
 * Drives the Banner widget on a Robolectric activity with a picture loader that tags each
 * ImageView with its model string and records clicked positions. Time is advanced through the main
 * looper's shadow, which runs the widget's delayed auto-roll steps. The second test destroys an
 * activity while its banner is rolling and checks through a WeakReference that the activity can
 * still be collected.
 */
package com.renratia.app.licaizixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renratia.app.utillibrary.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Job 21: the Banner widget's pages, dots, auto-roll, clicks and stop/restart. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    /**
     * Positions passed to onClickPic in click order, shared by every banner this test builds.
     */
    private final List<Integer> clicks = new ArrayList<>();

    private Banner<String> banner(Activity activity, RelativeLayout rl, ViewPager vp, List<String> items) {
        // The pager goes into the container at full width (-1) and 100 px high before Banner wraps
        // both.
        rl.addView(vp, new RelativeLayout.LayoutParams(-1, 100));
        Banner<String> banner = new Banner<>(activity, rl, vp);
        banner.setListimg(items);
        banner.setPicAdapter(new Banner.BaseLoadPic<String>() {
            @Override
            public void loadPic(ImageView iv, String model) {
                // Tagging with the model lets the test find the page for "a" by findViewWithTag.
                iv.setTag(model);
            }

            @Override
            public void onClickPic(int position) {
                clicks.add(position);
            }
        });
        return banner;
    }

    private static int color(View dot) {
        return ((ColorDrawable) dot.getBackground()).getColor();
    }

    /**
     * Advances the main looper's clock so tasks due within that many seconds run.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void showsRollsClicksAndStops() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        RelativeLayout rl = new RelativeLayout(activity);
        LinearLayout dots = new LinearLayout(activity);
        root.addView(rl);
        root.addView(dots);
        activity.setContentView(root);
        ViewPager vp = new ViewPager(activity);
        vp.setId(View.generateViewId());
        Banner<String> banner = banner(activity, rl, vp, Arrays.asList("a", "b", "c"));
        banner.setPointContainer(dots);
        banner.showBannerInfo();
        shadowOf(Looper.getMainLooper()).idle();
        // Three items give a 100000-page adapter starting mid-way at 50000; 50000 mod 3 is 2,
        // which is why dot 2 is blue and dot 0 white.
        assertEquals(100000, vp.getAdapter().getCount());
        assertEquals(50000, vp.getCurrentItem());
        assertEquals(3, dots.getChildCount());
        assertEquals(Color.BLUE, color(dots.getChildAt(2)));
        assertEquals(Color.WHITE, color(dots.getChildAt(0)));

        idle(5);
        // One roll step after 5 s reaches 50001; 50001 mod 3 is 0, so dot 0 turns blue and the
        // page tagged "a" is current.
        assertEquals(50001, vp.getCurrentItem());
        assertEquals(Color.BLUE, color(dots.getChildAt(0)));
        vp.findViewWithTag("a").performClick();
        // The click reports the adapter position 50001, not the item index 0.
        assertEquals(Collections.singletonList(50001), clicks);

        // removeAction stops the roll: 10 s later the page is unchanged, and after runAction 5 s
        // give one step to 50002.
        banner.removeAction();
        idle(10);
        assertEquals(50001, vp.getCurrentItem());
        banner.runAction();
        idle(5);
        assertEquals(50002, vp.getCurrentItem());

        ViewPager single = new ViewPager(activity);
        single.setId(View.generateViewId());
        RelativeLayout rl2 = new RelativeLayout(activity);
        root.addView(rl2);
        // A second banner with one item in its own container and pager.
        banner(activity, rl2, single, Collections.singletonList("x")).showBannerInfo();
        idle(5);
        // One item gets an adapter of exactly one page, which stays at 0 after 5 s.
        assertEquals(1, single.getAdapter().getCount());
        assertEquals(0, single.getCurrentItem());
    }

    /**
     * Building the activity inside its own method leaves no strong local reference once it
     * returns.
     */
    private WeakReference<Activity> closedWhileRolling() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        RelativeLayout rl = new RelativeLayout(screen.get());
        screen.get().setContentView(rl);
        ViewPager vp = new ViewPager(screen.get());
        vp.setId(View.generateViewId());
        banner(screen.get(), rl, vp, Arrays.asList("a", "b")).showBannerInfo();
        // After pause, stop and destroy, the weak reference is the only link the test keeps.
        return new WeakReference<>(screen.pause().stop().destroy().get());
    }

    @Test
    public void rollDoesNotKeepAClosedScreen() throws InterruptedException {
        WeakReference<Activity> closed = closedWhileRolling();
        // Up to 100 collection attempts 10 ms apart; anything still holding the activity, such as
        // a pending roll task, keeps it reachable and fails the assert.
        for (int i = 0; i < 100 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(closed.get());
    }
}
