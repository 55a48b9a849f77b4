/*
 * Runs the favourites and community network calls end to end under Robolectric, each test on an
 * account it registers itself. The helpers at the bottom turn asynchronous callbacks into return
 * values: each stores the reply in an AtomicReference and holds the test with TestSupport.waitFor
 * until it is set. NetUtil calls take the user id, name and rnd as positional string arrays. The
 * context-taking DataServer calls carry no user fields and rely on the login made through
 * TestSupport.logIn.
 */
package com.renratia.app.licaizixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.renratia.app.licaizixun.bean.BannerModel;
import com.renratia.app.licaizixun.bean.FavaBean;
import com.renratia.app.licaizixun.bean.MessageBean;
import com.renratia.app.licaizixun.bean.UserInfo;
import com.renratia.app.licaizixun.engine.NetUtil;
import com.renratia.app.licaizixun.util.CallBack;
import com.renratia.app.licaizixun.util.DataServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** Jobs 18 (favourites through NetUtil) and 19 (community API through DataServer). */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    /**
     * The Robolectric application context, passed to every NetUtil call and to the DataServer
     * calls that act for the logged-in user.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void favouritesAddListDeleteWithTheSession() {
        // The list counts below (2, then 1, then 0) assume this account starts with no favourites.
        String name = TestSupport.register("pw123456");
        TestSupport.logIn(name, "pw123456");
        UserInfo u = UserInfo.getUser(name);
        // Concatenating with an empty string turns getUserid's value into the string NetUtil's
        // array needs.
        String id = "" + u.getUserid();
        String rnd = u.getRnd();

        // Array order is id, name, rnd, article id, then 263; zt 1 with the text 收藏成功 marks
        // success.
        MessageBean m = msg(cb -> NetUtil.AddFava(ctx, new String[]{id, name, rnd, "1001", "263"}, cb));
        assertEquals(1, m.getZt());
        assertEquals("收藏成功", m.getText());
        assertEquals(1, msg(cb -> NetUtil.AddFava(ctx, new String[]{id, name, rnd, "1003", "263"}, cb)).getZt());

        // Newest comes first: the later-added 1003 is at index 0, so index 1 holds the 1001
        // favourite.
        FavaBean list = favas(id, name, rnd);
        assertEquals(2, list.getInfo().getList().size());
        assertEquals("1003", list.getInfo().getList().get(0).getAid());
        assertEquals("银行理财产品收益率连续三周回落", list.getInfo().getList().get(0).getTitle());
        String newest = list.getInfo().getList().get(0).getFavaid();
        String oldest = list.getInfo().getList().get(1).getFavaid();

        // Deleting by favaid removes only that entry, so the one left must be the older favourite.
        assertEquals(1, msg(cb -> NetUtil.DelFava(ctx, new String[]{id, name, rnd, newest}, cb)).getZt());
        list = favas(id, name, rnd);
        assertEquals(1, list.getInfo().getList().size());
        assertEquals(oldest, list.getInfo().getList().get(0).getFavaid());
        // DelFava_All, given the last remaining favaid, must leave the list empty.
        assertEquals(1, msg(cb -> NetUtil.DelFava_All(ctx, new String[]{id, name, rnd, oldest}, cb)).getZt());
        assertTrue(favas(id, name, rnd).getInfo().getList().isEmpty());
    }

    @Test
    public void communityCallsReachTheServerWithTheAppLoginSession() throws Exception {
        // A nanoTime suffix keeps the name from clashing with accounts left by earlier runs.
        String name = "c" + System.nanoTime();
        // The reply echoes the new name under info.username.
        JSONObject r = json(cb -> DataServer.regist(name, "pw1", "pw1", "a@b.c", "", "李四", "139", cb));
        assertEquals(1, r.getInt("zt"));
        assertEquals(name, r.getJSONObject("info").getString("username"));
        r = json(cb -> DataServer.login(name, "pw1", cb));
        assertEquals(1, r.getInt("zt"));
        assertFalse(r.getJSONObject("info").getString("rnd").isEmpty());

        // The context-taking calls below rely on this login, not on the reply just checked.
        TestSupport.logIn(name, "pw1");
        r = json(cb -> DataServer.changeInfo(ctx, "王五", "137", "签名", cb));
        assertEquals(1, r.getInt("zt"));
        assertEquals("王五", r.getJSONObject("info").getString("truename"));

        // Add, list and delete one favourite, then repeat with delFavaAll; the final page must be
        // empty.
        assertEquals(1, zt(cb -> DataServer.requestFava(ctx, "1001", "263", cb)));
        JSONArray favas = json(cb -> DataServer.requestFavaList(ctx, 1, cb)).getJSONObject("info").getJSONArray("list");
        assertEquals(1, favas.length());
        String first = favas.getJSONObject(0).getString("favaid");
        assertEquals(1, zt(cb -> DataServer.delFava(ctx, first, cb)));
        assertEquals(1, zt(cb -> DataServer.requestFava(ctx, "1003", "263", cb)));
        // favaid is read as an int here because delFavaAll takes a number, while delFava took the
        // string form.
        int favaid = json(cb -> DataServer.requestFavaList(ctx, 1, cb)).getJSONObject("info").getJSONArray("list").getJSONObject(0).getInt("favaid");
        assertEquals(1, zt(cb -> DataServer.delFavaAll(ctx, favaid, cb)));
        assertEquals(0, json(cb -> DataServer.requestFavaList(ctx, 1, cb)).getJSONObject("info").getJSONArray("list").length());

        // Adding the unique name makes this comment distinguishable, and finding it at index 0
        // shows newest comments come first.
        String say = "好文" + name;
        assertEquals(1, zt(cb -> DataServer.requestComment(ctx, "1002", "263", say, cb)));
        JSONObject c = json(cb -> DataServer.requestCommentList(1, "1002", "263", cb)).getJSONArray("list").getJSONObject(0);
        assertEquals(say, c.getString("saytext"));
        assertEquals(name, c.getString("username"));
        assertEquals(1, zt(cb -> DataServer.requestFeedBack(ctx, "139", "建议", cb)));

        // Only the last search hit is checked for the keyword.
        JSONArray found = json(cb -> DataServer.requestSearchList(1, "央行", cb)).getJSONArray("list");
        assertTrue(found.length() > 0 && found.getJSONObject(found.length() - 1).getString("title").contains("央行"));
        JSONArray page = json(cb -> DataServer.requestCommunityList(1, 264, cb)).getJSONArray("list");
        assertTrue(page.length() > 0);
        assertEquals(264, page.getJSONObject(0).getInt("classid"));

        // After the password change and signOut, requestFava must answer zt 0, so the session no
        // longer works.
        assertEquals(1, zt(cb -> DataServer.changePassWord(ctx, "pw1", "pw2", "pw2", cb)));
        assertEquals(1, zt(cb -> DataServer.signOut(ctx, cb)));
        assertEquals(0, zt(cb -> DataServer.requestFava(ctx, "1001", "263", cb)));

        // banner has its own callback type; onFailure stores nothing, so the reference stays null.
        AtomicReference<List<BannerModel>> banners = new AtomicReference<>();
        DataServer.banner(new DataServer.CallBackBanner() {
            public void onSuccess(List<BannerModel> list) { banners.set(list); }
            public void onFailure(byte[] bytes, Throwable throwable) { }
        });
        TestSupport.waitFor(() -> banners.get() != null);
        assertEquals(2, banners.get().size());
        assertEquals("http://ad.app-ads.example:8090/appad/img/4.png", banners.get().get(0).getUrlpic());
        assertEquals("http://ad.app-ads.example:8090/appad/go/4.html", banners.get().get(0).getAdurl());
    }

    /**
     * Blocking wrapper over GetFavaList; the trailing "0" and "1" complete the positional array as
     * they stand.
     */
    private FavaBean favas(String id, String name, String rnd) {
        AtomicReference<FavaBean> got = new AtomicReference<>();
        NetUtil.GetFavaList(ctx, new String[]{id, name, rnd, "0", "1"}, new NetUtil.OnFavaCallBack() {
            public void onFailure() { }
            public void onSuccess(FavaBean info) { got.set(info); }
        });
        TestSupport.waitFor(() -> got.get() != null);
        return got.get();
    }

    /**
     * Runs a NetUtil request and returns its MessageBean; onFailure records nothing, so a failed
     * call leaves the reference null for waitFor.
     */
    private static MessageBean msg(Consumer<NetUtil.OnMessageCallBack> request) {
        AtomicReference<MessageBean> got = new AtomicReference<>();
        request.accept(new NetUtil.OnMessageCallBack() {
            public void onFailure() { }
            public void onSuccess(MessageBean info) { got.set(info); }
        });
        TestSupport.waitFor(() -> got.get() != null);
        return got.get();
    }

    /**
     * Returns only the zt status of a DataServer reply.
     */
    private static int zt(Consumer<CallBack> request) throws Exception {
        return json(request).getInt("zt");
    }

    /**
     * Runs a DataServer request and parses the body as JSON; onFailure throws an AssertionError
     * from whichever thread delivers the callback.
     */
    private static JSONObject json(Consumer<CallBack> request) throws Exception {
        AtomicReference<byte[]> got = new AtomicReference<>();
        request.accept(new CallBack() {
            public void onSuccess(byte[] responseBody) { got.set(responseBody); }
            public void onFailure(byte[] responseBody, Throwable error) { throw new AssertionError(error); }
        });
        TestSupport.waitFor(() -> got.get() != null);
        // Decoding as UTF-8 keeps the Chinese text intact for the string asserts.
        return new JSONObject(new String(got.get(), "UTF-8"));
    }
}
