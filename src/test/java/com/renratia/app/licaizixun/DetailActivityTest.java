/*
 * Opens DetailActivity through DetailActivity.start from a host activity, using first-page items
 * fetched with the 263 argument. The first item carries its HTML body inline and is loaded
 * straight into the WebView. The second has an empty body, so the activity shows a ProgressDialog
 * and fetches the text. The dialog must close after a successful fetch and also when
 * DataServer.URL_BASE_LICAI points at an unreachable port.
 */
package com.renratia.app.licaizixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.renratia.app.licaizixun.activity.DetailActivity;
import com.renratia.app.licaizixun.bean.BaseModel;
import com.renratia.app.licaizixun.bean.ListInfo;
import com.renratia.app.licaizixun.bean.NewsBean;
import com.renratia.app.licaizixun.util.ModelCallBack;
import com.renratia.app.licaizixun.util.DataServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Job 5: the detail's title, time and HTML body, inline or fetched, and the dialog on both outcomes. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * Loads page 1 and blocks; onFailure records nothing, so only a successful reply ends the
     * wait.
     */
    private static List<ListInfo> firstPage() {
        AtomicReference<NewsBean> got = new AtomicReference<>();
        DataServer.requestHomeInfoDatasMore(1, 263, new ModelCallBack() {
            @Override
            public void onSuccess(BaseModel model) {
                got.set((NewsBean) model);
            }

            @Override
            public void onFailure(int statusCode) {
            }
        });
        TestSupport.waitFor(() -> got.get() != null);
        return got.get().getList();
    }

    private static DetailActivity open(ListInfo item) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start only queues an intent on the host; replaying it builds DetailActivity with exactly
        // the extras start put in.
        DetailActivity.start(host, item, 263);
        return Robolectric.buildActivity(DetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static ShadowWebView web(DetailActivity detail) {
        // The shadow exposes the last loadDataWithBaseURL call, null until a body has been loaded.
        return shadowOf((WebView) detail.findViewById(R.id.web_content));
    }

    @Test
    public void showsItemAndLoadsOwnOrFetchedBody() {
        List<ListInfo> items = firstPage();
        DetailActivity own = open(items.get(0));
        assertEquals("央行下调存款准备金率0.5个百分点", ((TextView) own.findViewById(R.id.tv_title)).getText().toString());
        // The expected time is formatted in the default time zone from the item's millisecond
        // time.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1717200000000L)),
                ((TextView) own.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(items.get(0).getNewstext(), web(own).getLastLoadDataWithBaseURL().data);

        // An empty newstext is what sends the activity down the fetch path.
        assertEquals("", items.get(1).getNewstext());
        DetailActivity fetched = open(items.get(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        TestSupport.waitFor(() -> web(fetched).getLastLoadDataWithBaseURL() != null);
        assertTrue(web(fetched).getLastLoadDataWithBaseURL().data.startsWith("<h3>5月CPI同比上涨0.3% 通胀保持温和</h3>"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedFetchHidesTheDialog() {
        ListInfo item = firstPage().get(1);
        String url = DataServer.URL_BASE_LICAI;
        // Port 1 on localhost refuses the connection, forcing the failure path; finally restores
        // the static field for later tests.
        DataServer.URL_BASE_LICAI = "http://127.0.0.1:1";
        try {
            DetailActivity detail = open(item);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof ProgressDialog);
            TestSupport.waitFor(() -> !dialog.isShowing());
            // After a failed fetch the WebView must never have been given data.
            assertNull(web(detail).getLastLoadDataWithBaseURL());
        } finally {
            DataServer.URL_BASE_LICAI = url;
        }
    }
}
