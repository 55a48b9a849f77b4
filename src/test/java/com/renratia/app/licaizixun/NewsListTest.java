/*
 * Tests the news list that DailyFragment shows inside MainActivity, and the five category tabs on
 * the second page. adapter reads the ComAdapter behind a page's rvCom list. idle keeps polling for
 * a wall-clock span, which lets the test show that nothing more arrives. The first test fails the
 * initial load on purpose, then recovers through the empty view's button, pages to the end,
 * refreshes, and opens a row.
 */
package com.renratia.app.licaizixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renratia.app.licaizixun.activity.DetailActivity;
import com.renratia.app.licaizixun.adapter.ComAdapter;
import com.renratia.app.licaizixun.adapter.ViewPagerAdapter;
import com.renratia.app.licaizixun.fragment.DailyFragment;
import com.renratia.app.licaizixun.util.DataServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;

/** Jobs 3 (news list, with the load-more and time fixes of issue 9) and 4 (category tabs). */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    private static ComAdapter adapter(View page) {
        return (ComAdapter) ((RecyclerView) page.findViewById(R.id.rvCom)).getAdapter();
    }

    /**
     * Polls until ms milliseconds of real time have passed, so any queued work gets to run during
     * that span.
     */
    private static void idle(long ms) {
        Instant end = Instant.now().plusMillis(ms);
        TestSupport.waitFor(() -> Instant.now().isAfter(end));
    }

    @Test
    public void listLoadsRefreshesPagesToTheEndAndOpensDetail() {
        String url = DataServer.URL_BASE_LICAI;
        MainActivity main;
        // The URL is a static field. It is pointed at a local port while the activity is set up,
        // so the first load fails and the empty view appears. It is restored in finally so that it
        // cannot leak into the steps below or into other tests.
        DataServer.URL_BASE_LICAI = "http://127.0.0.1:1";
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            DataServer.URL_BASE_LICAI = url;
        }
        ViewPager pager = main.findViewById(R.id.viewpager);
        DailyFragment daily = (DailyFragment) ((ViewPagerAdapter) pager.getAdapter()).getmFragmentList().get(0);
        View page = daily.getView();
        RecyclerView rv = page.findViewById(R.id.rvCom);
        ComAdapter adapter = adapter(page);
        assertTrue(adapter.getData().isEmpty());
        View button = adapter.getEmptyView().findViewById(R.id.btnRefush);
        assertTrue(button.isShown());
        button.performClick();
        // The refresh button must fill the list with the ten items of the first page.
        TestSupport.waitFor(() -> adapter.getData().size() == 10);
        assertEquals("央行下调存款准备金率0.5个百分点", adapter.getData().get(0).getTitle());
        ViewPager banner = page.findViewById(R.id.vp);
        TestSupport.waitFor(() -> banner.getAdapter() != null);
        assertEquals(100000, banner.getAdapter().getCount());

        // Scrolling to the last of the ten items loads one more page of four (14 in all). Reaching
        // row 13 and then waiting 1.5 s with no growth shows that the end of the list has been
        // detected.
        rv.scrollToPosition(9);
        TestSupport.waitFor(() -> adapter.getData().size() == 14);
        assertEquals("年轻人理财：从记账开始", adapter.getData().get(10).getTitle());
        rv.scrollToPosition(13);
        idle(1500);
        assertEquals(14, adapter.getData().size());

        // The list is back at the top and the looper is idle before onRefresh is called directly.
        // The refresh indicator must already be off when the call returns.
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        daily.onRefresh();
        assertFalse(((SwipeRefreshLayout) page.findViewById(R.id.sltCom)).isRefreshing());
        // Refreshing must replace the list, not append to it. It returns to 10 items and still
        // holds 10 after 500 ms.
        TestSupport.waitFor(() -> adapter.getData().size() == 10);
        idle(500);
        assertEquals(10, adapter.getData().size());

        // The time text is taken from the list row, so the detail screen can be required to show
        // exactly the same string.
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(1);
        String time = ((TextView) row.itemView.findViewById(R.id.tv_time)).getText().toString();
        row.itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent must carry the very item object from the adapter, along with its id,
        // 263.
        assertSame(adapter.getData().get(1), detail.getSerializableExtra("info"));
        assertEquals(263, detail.getIntExtra("id", 0));
        DetailActivity shown = Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
        assertEquals(time, ((TextView) shown.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void fiveTabsEachListTheirCategory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 of the main pager's fragment list is the category page.
        View blank = ((ViewPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter())
                .getmFragmentList().get(1).getView();
        TabLayout tabs = blank.findViewById(R.id.tabLayout);
        ViewPager content = blank.findViewById(R.id.content_viewPager);
        String[] titles = {"理财故事", "股票投资", "银行理财", "期货课堂", "外汇课堂"};
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // Selecting the last tab must move the content pager to index 4.
        tabs.getTabAt(4).select();
        assertEquals(4, content.getCurrentItem());
        for (int i = 0; i < 5; i++) {
            // Tab i must have type argument i + 1 and list three items, and its first item's sid
            // must be 1101 + 100 * i. For example, tab 0 gives 1101 and tab 4 gives 1501.
            DailyFragment tab = (DailyFragment) ((FragmentPagerAdapter) content.getAdapter()).getItem(i);
            assertEquals(i + 1, tab.getArguments().getInt("type"));
            TestSupport.waitFor(() -> tab.getView() != null && adapter(tab.getView()).getData().size() == 3);
            assertEquals(String.valueOf(1101 + 100 * i), adapter(tab.getView()).getData().get(0).getSid());
        }
    }
}
