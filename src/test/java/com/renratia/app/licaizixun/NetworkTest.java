/*
 * Covers three areas: the connectivity helpers against Robolectric's shadow ConnectivityManager,
 * the no-network dialog, and the OkHttpUtils and HeadBuilder requests against a running server.
 * setNetwork replaces the active NetworkInfo, so ConnectionUtils and NetworkStateUtil read the
 * chosen type and state. For requests, string, bitmap or bean creates a Box whose callback records
 * the outcome. run then executes the call with that callback, waits until the Box is done, and
 * asserts that every callback call arrived on the main looper. A Box is used for one request only.
 */
package com.renratia.app.licaizixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.android.volley.http.ConnectionUtils;
import com.renratia.app.licaizixun.activity.FavaActivity;
import com.renratia.app.licaizixun.bean.UserBean;
import com.renratia.app.licaizixun.engine.NetUtil;
import com.renratia.app.licaizixun.net.BaseCallBack;
import com.renratia.app.licaizixun.net.OkHttpUtils;
import com.renratia.app.licaizixun.net.builder.HeadBuilder;
import com.renratia.app.licaizixun.net.callback.BitmapCallback;
import com.renratia.app.licaizixun.net.callback.Callback;
import com.renratia.app.licaizixun.net.callback.StringCallback;
import com.renratia.app.licaizixun.net.request.RequestCall;
import com.torvatec.utils.NetworkStateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/** Jobs 20 (network state and the no-network dialog) and 22 (OkHttpUtils and HeadBuilder). */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * Endpoint used for both the login and the registration requests below.
     */
    private static final String MEMBER = NetUtil.BaseUrl + NetUtil.MemberPath;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void connectionStateFollowsTheActiveNetwork() {
        // Four cases: Wi-Fi connected passes every check and is not mobile; mobile connected is
        // mobile and not Wi-Fi; Wi-Fi disconnected fails every check.
        setNetwork(ConnectivityManager.TYPE_WIFI, true);
        assertTrue(ConnectionUtils.isConnected(ctx) && ConnectionUtils.isWIFI(ctx) && NetworkStateUtil.checkNetworkState(ctx));
        assertFalse(ConnectionUtils.isMobile(ctx));
        setNetwork(ConnectivityManager.TYPE_MOBILE, true);
        assertTrue(ConnectionUtils.isConnected(ctx) && ConnectionUtils.isMobile(ctx) && NetworkStateUtil.checkNetworkState(ctx));
        assertFalse(ConnectionUtils.isWIFI(ctx));
        setNetwork(ConnectivityManager.TYPE_WIFI, false);
        assertFalse(ConnectionUtils.isConnected(ctx) || ConnectionUtils.isWIFI(ctx) || NetworkStateUtil.checkNetworkState(ctx));
        // The fourth case, no active network at all, differs from a disconnected one, and every
        // helper must answer false instead of failing.
        shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(ConnectionUtils.isConnected(ctx) || ConnectionUtils.isWIFI(ctx) || ConnectionUtils.isMobile(ctx)
                || NetworkStateUtil.checkNetworkState(ctx));
    }

    @Test
    public void noNetworkDialogOpensSettingsAndRetriesOnlyWithListener() {
        Activity activity = Robolectric.buildActivity(FavaActivity.class).setup().get();
        // With a null listener the dialog hides its negative button and offers only the settings
        // button. Clicking that button must open the Wi-Fi settings screen.
        NetworkStateUtil.setNetwork(activity, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals("设置", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so that the click's handling has run before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        // A one-element array, because the lambda can only capture an effectively final local.
        boolean[] retried = {false};
        NetworkStateUtil.setNetwork(activity, () -> retried[0] = true);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("重试", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(retried[0]);
        // With a listener, the negative button becomes the retry button: it must call the listener
        // and also close the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void requestsReachTheServerAndAnswersAreParsedOnTheMainThread() {
        // A GET login with query parameters; the raw string answer must contain the success text.
        String login = (String) run(OkHttpUtils.get().url(MEMBER).addParams("enews", "login").addParams("username", TestSupport.USER)
                .addParams("password", TestSupport.PASSWORD).build(), null, string()).value;
        assertTrue(login, login.contains("登录成功"));

        Map<String, String> form = new HashMap<>();
        form.put("enews", "login");
        form.put("username", TestSupport.USER);
        form.put("password", "wrong");
        // The same form is posted with a wrong password. UserBean.class is passed as cls, so the
        // bean callback receives a parsed UserBean, whose text carries the error message.
        assertEquals("密码错误", ((UserBean) run(OkHttpUtils.post().url(MEMBER).params(form).build(), UserBean.class, bean()).value).getText());

        form.put("enews", "register");
        // The form map is reused: register overwrites enews and the user name and adds repassword.
        // Using nanoTime for the name keeps each run from colliding with an account left by an
        // earlier one.
        form.put("username", "f" + System.nanoTime());
        form.put("repassword", "wrong");
        UserBean user = (UserBean) run(OkHttpUtils.post().url(MEMBER).params(form)
                .addFile("userpicfile", "pic.png", new File("stubs/server/data/img/1.png")).build(), UserBean.class, bean()).value;
        String pic = user.getUserInfo().getUserpic();
        assertTrue(pic, pic.startsWith("https://news-api.example:8099/upload/"));
        // Downloads the uploaded picture again through BitmapCallback. The decoded size must be
        // 180 by 30 pixels.
        Bitmap uploaded = (Bitmap) run(OkHttpUtils.get().url(pic).build(), null, bitmap()).value;
        assertEquals(180, uploaded.getWidth());
        assertEquals(30, uploaded.getHeight());

        // A HEAD request carries no body, so the string callback must receive an empty string.
        assertEquals("", run(new HeadBuilder().url(MEMBER).addParams("enews", "login").build(), null, string()).value);
    }

    @Test
    public void failuresReachOnError() {
        // Failures must reach onError in each case: a missing path gives a message that contains
        // 404 for both GET and HEAD. A POST to port 9 on localhost fails to connect. An image body
        // that cannot be parsed as a UserBean also fails.
        assertTrue(run(OkHttpUtils.get().url(NetUtil.BaseUrl + "nope").build(), null, string()).error.contains("404"));
        assertTrue(run(new HeadBuilder().url(NetUtil.BaseUrl + "nope").build(), null, string()).error.contains("404"));
        assertNotNull(run(OkHttpUtils.post().url("http://127.0.0.1:9/").addParams("a", "b").build(), null, string()).error);
        assertNotNull(run(OkHttpUtils.get().url(NetUtil.BaseAdvertUrl + "appad/img/1.png").build(), UserBean.class, bean()).error);
    }

    private void setNetwork(int type, boolean connected) {
        // The available and connected flags both follow connected, and the subtype is 0.
        shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, connected, connected));
    }

    /** What a callback received, and whether each call came on the main thread. */
    private static final class Box {
        Callback<?> callback;
        Object value;
        String error;
        /**
         * main starts true and is only ever ANDed, so one callback call off the main thread leaves
         * it false for good.
         */
        boolean done, main = true;

        void set(Object v, String e) {
            main &= Looper.myLooper() == Looper.getMainLooper();
            value = v;
            error = e;
            done = true;
        }
    }

    private Box run(RequestCall call, Class<?> cls, Box box) {
        // cls is the class the bean callback parses into. The string and bitmap requests pass
        // null.
        call.execute(box.callback, cls, ctx);
        TestSupport.waitFor(() -> box.done);
        assertTrue(box.main);
        return box;
    }

    private static Box string() {
        Box box = new Box();
        box.callback = new StringCallback() {
            // Prefixing with "" turns a null message into "null", so error is never null after
            // onError. That is how failureReachesOnError tells a failure from a success.
            public void onError(Call call, Exception e, String msg) { box.set(null, "" + msg); }
            public void onResponse(String response) { box.set(response, null); }
        };
        return box;
    }

    private static Box bitmap() {
        Box box = new Box();
        box.callback = new BitmapCallback() {
            public void onError(Call call, Exception e, String msg) { box.set(null, "" + msg); }
            public void onResponse(Bitmap response) { box.set(response, null); }
        };
        return box;
    }

    private static Box bean() {
        Box box = new Box();
        box.callback = new BaseCallBack() {
            public void onError(Call call, Exception e, String msg) { box.set(null, "" + msg); }
            public void onResponse(Object response) { box.set(response, null); }
        };
        return box;
    }
}
