/*
 * Uses Robolectric's native graphics mode so that drawing a view yields real pixels. start
 * resolves the launcher intent from the package manager, builds that activity and saves it, then
 * waits for the activity it starts and builds that one too. If the second activity is
 * MainActivity, each of its three pages is shown in turn. shown decides when every visible list
 * has content, and shoot draws the window into a PNG.
 */
package com.renratia.app.licaizixun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command (not one of the tests): does the host's part, starting the
 * application and then the launcher from the manifest, follows the app to MainActivity and writes
 * the splash and the three pages as PNG files to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        screens.mkdirs();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = launch(launch);
        shoot(splash, "0-splash");
        // The splash starts its successor later. peek waits without consuming the intent, and get
        // then takes it.
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity main = launch(shadowOf(splash).getNextStartedActivity());
        // Any other target is captured under its class name, and the run ends there.
        if (!(main instanceof MainActivity)) {
            shoot(main, "1-" + main.getClass().getSimpleName());
            return;
        }
        ViewPager pager = main.findViewById(R.id.viewpager);
        String[] names = {"1-news", "2-categories", "3-me"};
        for (int page = 0; page < names.length; page++) {
            // Passing false skips the smooth scroll, so the page changes at once.
            pager.setCurrentItem(page, false);
            TestSupport.waitFor(() -> shown(pager));
            // lets the banner images arrive
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            shoot(main, names[page]);
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Builds whatever class the intent names, so the intent must carry an explicit component.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** True once every list on screen has items. */
    private static boolean shown(View view) {
        // A visible RecyclerView counts only when it has more than one item. Hidden lists and
        // non-list leaves count as shown, and a group counts only if every child does.
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            return adapter != null && adapter.getItemCount() > 1;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (!shown(group.getChildAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    private void shoot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so the decor view must already be
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
