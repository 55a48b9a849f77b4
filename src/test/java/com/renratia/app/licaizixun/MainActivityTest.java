/*
 * Builds MainActivity under Robolectric and checks that its pager holds three fragments, with the
 * news fragment first. It then drives the bottom navigation and the back key. Selecting a
 * navigation item must move the pager and mark that item checked. The first back press must only
 * show a toast and keep the activity alive, and the second press must finish it.
 */
package com.renratia.app.licaizixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;

import com.renratia.app.licaizixun.fragment.BlankFragment;
import com.renratia.app.licaizixun.fragment.DailyFragment;
import com.renratia.app.licaizixun.fragment.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 2: three pages, bottom navigation, and back twice to exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void navigationSwitchesPagesAndBackTwiceExits() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        BottomNavigationView nav = activity.findViewById(R.id.bottom_navigation);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(((com.renratia.app.licaizixun.adapter.ViewPagerAdapter) pager.getAdapter()).getmFragmentList().get(0) instanceof DailyFragment);

        nav.setSelectedItemId(R.id.item_more);
        // Page changes are not asserted at once: the test waits until the pager reports the
        // expected page, then checks which menu item is marked.
        TestSupport.waitFor(() -> pager.getCurrentItem() == 2);
        assertTrue(nav.getMenu().findItem(R.id.item_more).isChecked());
        nav.setSelectedItemId(R.id.item_lib);
        TestSupport.waitFor(() -> pager.getCurrentItem() == 1);
        assertTrue(nav.getMenu().findItem(R.id.item_lib).isChecked());

        // The isFinishing check between the two presses proves that the first press on its own
        // does not exit.
        activity.onBackPressed();
        assertEquals("在按一次退出~", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
