package com.renratia.app.licaizixun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.renratia.app.licaizixun.bean.UserBean;
import com.renratia.app.licaizixun.engine.NetUtil;
import com.renratia.app.licaizixun.util.MyUtil;

import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Shared by the tests: waits on the main looper for answers from the stand-in server (stubs/server)
 * and logs in the way LoginController does.
 */
public final class TestSupport {
    /** The account in stubs/server/data/accounts.json. */
    public static final String USER = "demo2024";
    public static final String PASSWORD = "demo1234";

    private TestSupport() {
    }

    /** Runs the main looper until done holds, for at most 20 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in through NetUtil.login and MyUtil.login, as the login button does. */
    public static void logIn(String user, String password) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyUtil.login(host, answer(callBack -> NetUtil.login(host, user, password, callBack)));
        waitFor(host::isFinishing);
    }

    /** Registers a new account with a unique name through NetUtil.register and returns the name. */
    public static String register(String password) {
        String name = "user" + System.nanoTime();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        answer(callBack -> NetUtil.register(host, new String[]{name, password, password, "", "", "", ""}, callBack));
        return name;
    }

    private static UserBean answer(Consumer<NetUtil.UserCallBack> request) {
        AtomicReference<UserBean> answer = new AtomicReference<>();
        request.accept(new NetUtil.UserCallBack() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(UserBean info) {
                answer.set(info);
            }
        });
        waitFor(() -> answer.get() != null);
        return answer.get();
    }
}
