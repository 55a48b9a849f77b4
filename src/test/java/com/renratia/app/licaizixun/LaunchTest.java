/*
 * Checks the launch flow: SplashActivity fetches and caches the sz config, waits about two
 * seconds, then starts MainActivity or, when the config switches on the app's channel, WebActivity
 * with the mine page url. The channel rule is also probed directly through KaiguanClients.isopen,
 * which compares the config's arr with the JPUSH_CHANNEL meta-data and toasts on an unknown
 * channel. BaseBack is checked to report every failed, empty or unparseable reply as onFailure(0).
 */
package com.renratia.app.licaizixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.renratia.app.licaizixun.activity.SplashActivity;
import com.renratia.app.licaizixun.bean.BaseModel;
import com.renratia.app.licaizixun.bean.NewsBean;
import com.renratia.app.licaizixun.util.BaseBack;
import com.renratia.app.licaizixun.util.ModelCallBack;
import com.renratia.app.licaizixun.util.DataServer;
import com.torvatec.base.WebActivity;
import com.torvatec.beans.SzBean;
import com.torvatec.utils.KaiguanClients;
import com.torvatec.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/** Job 1 (launch, channel switch) and the rules KaiguanClients.isopen and BaseBack. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Runs one launch and returns the intent the splash started.
     */
    private static Intent launch() {
        Instant start = Instant.now();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // KEY_SZ turning non-empty marks the config reply as stored; the splash must still be open
        // at that point.
        TestSupport.waitFor(() -> !SharedPreferencesUtil.getString(SharedPreferencesUtil.KEY_SZ, "").isEmpty());
        assertFalse(splash.isFinishing());
        TestSupport.waitFor(splash::isFinishing);
        // The splash must not finish sooner than 1950 ms after launch.
        assertTrue(Duration.between(start, Instant.now()).toMillis() >= 1950);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashCachesConfigThenOpensMainOrWebForSwitchedOnChannel() throws IOException {
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        // The default config lists 1 and 3, which leave out the app's channel (2, by the isopen
        // checks below), hence MainActivity.
        assertTrue(SharedPreferencesUtil.getString(SharedPreferencesUtil.KEY_SZ, "").contains("\"arr\":[1,3]"));

        File sz = new File(System.getProperty("stub.data"), "sz.json");
        byte[] original = Files.readAllBytes(sz.toPath());
        try {
            // Rewrites only the arr value in the served sz.json to [2]; finally restores the
            // original bytes so other tests see the default config.
            Files.write(sz.toPath(), new String(original, StandardCharsets.UTF_8)
                    .replaceFirst("\"arr\"\\s*:\\s*\\[[^]]*]", "\"arr\": [2]").getBytes(StandardCharsets.UTF_8));
            Intent web = launch();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            // The web route opens DataServer's base url joined with URL_MINE.
            assertEquals(DataServer.URL_BASE + DataServer.URL_MINE, web.getStringExtra("url"));
        } finally {
            Files.write(sz.toPath(), original);
        }
    }

    @Test
    public void isopenFollowsTheManifestChannel() throws Exception {
        SzBean bean = new SzBean();
        // With the default manifest channel, a list holding 2 opens and one without it does not.
        bean.arr = new int[]{3, 2};
        assertTrue(KaiguanClients.isopen(RuntimeEnvironment.getApplication(), bean));
        bean.arr = new int[]{1, 3, 9};
        assertFalse(KaiguanClients.isopen(RuntimeEnvironment.getApplication(), bean));

        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Bundle metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).applicationInfo.metaData;
        // An unknown channel gives false for any arr, even one listing 1 to 10, and a toast naming
        // the value.
        metaData.putString("JPUSH_CHANNEL", "Nokia");
        bean.arr = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        assertFalse(KaiguanClients.isopen(RuntimeEnvironment.getApplication(), bean));
        assertEquals("重大错误：渠道JPUSH_CHANNEL=Nokia错误，请修改", ShadowToast.getTextOfLatestToast());
        // With the key removed the toast shows null as the channel.
        metaData.remove("JPUSH_CHANNEL");
        assertFalse(KaiguanClients.isopen(RuntimeEnvironment.getApplication(), bean));
        assertEquals("重大错误：渠道JPUSH_CHANNEL=null错误，请修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void baseBackReportsNullModelAsFailureZero() {
        List<Object> got = new ArrayList<>();
        ModelCallBack callBack = new ModelCallBack() {
            @Override
            public void onSuccess(BaseModel model) {
                got.add(model);
            }

            @Override
            public void onFailure(int statusCode) {
                got.add(statusCode);
            }
        };
        // Four replies in order: an empty body, a 500 failure, valid JSON and an HTML page; only
        // the JSON becomes a model.
        BaseBack.get(NewsBean.class, callBack).onSuccess(200, new Header[0], new byte[0]);
        BaseBack.get(NewsBean.class, callBack).onFailure(500, new Header[0], null, new IOException());
        BaseBack.get(NewsBean.class, callBack).onSuccess(200, new Header[0], "{\"zt\":1}".getBytes());
        BaseBack.get(NewsBean.class, callBack).onSuccess(200, new Header[0], "<html>busy</html>".getBytes());
        assertEquals(4, got.size());
        // Both the empty body and the HTTP 500 arrive as 0, not as the real status code.
        assertEquals(0, got.get(0));
        assertEquals(0, got.get(1));
        assertEquals(1, ((NewsBean) got.get(2)).getZt());
        // The HTML page is reported as failure 0 rather than thrown.
        assertEquals(0, got.get(3));
    }
}
