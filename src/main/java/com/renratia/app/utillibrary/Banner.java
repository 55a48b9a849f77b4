/*
 * Runs an auto-rolling image carousel on a ViewPager, with an optional row of dot views that mark
 * the current image. Callers provide the data list, the views and a BaseLoadPic, which draws each
 * image and receives clicks, and then call showBannerInfo. The adapter reports a very large
 * virtual page count and maps each page to an item by remainder, so swiping appears endless. A
 * static handler advances one page every five seconds, holding the Banner only weakly inside each
 * message. removeAction and runAction pause and resume that loop.
 */
package com.renratia.app.utillibrary;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"ALL", "unused"})
public class Banner<T> {
    private static final int ROLL_PAGE = 1;   //发送循环轮播的Handler标识;
    private static final int TIME = 5000;   //自动循环轮播间隔（以毫秒为单位）;
    private ViewPager mViewPager;           //自定义ViewPager;
    private View mRL;                       //自定义mRL布局;
    private MyHandler handler;              //循环轮播Handler;
    private Context context;                //上下文对象;
    private boolean isRemove;               //轮播 控制;
    private List<T> listimg;                //轮播数据;

    private LinearLayout mPointContainer;    //自定义广告位白点容器;
    private ArrayList<View> dots = new ArrayList<>(); //广告位点 控制变量;
    private BaseLoadPic<T> loadPic;
    // Virtual page count for the adapter. With several items the pager starts in the middle of it,
    // and each page maps to item position % size. It becomes 1 when there is only one item.
    private int bannerMax = 100000;
    private boolean isDragging; //是否在执行拖动的动作

    public Banner(@NonNull Context context) {
        handler = new MyHandler(context);
        this.context = context;
    }

    // This is the only constructor that resizes the pager; it requires the pager's layout params
    // to be RelativeLayout params.
    public Banner(Context context, View rl, ViewPager vp) {
        handler = new MyHandler(context);
        this.context = context;
        mRL = rl;
        mViewPager = vp;
        measure();
    }

    public Banner(@NonNull Context context, @NonNull List<T> listimg, @NonNull View mRL, @NonNull ViewPager mViewPager) {
        handler = new MyHandler(context);
        this.listimg = listimg;
        this.mRL = mRL;
        this.mViewPager = mViewPager;
        this.context = context;
    }

    public void setListimg(List<T> listimg) {
        this.listimg = listimg;
    }

    public void setPointContainer(LinearLayout mPointContainer) {
        this.mPointContainer = mPointContainer;
    }

    @NonNull
    public void setPicAdapter(BaseLoadPic<T> adapter) {
        this.loadPic = adapter;
    }

    // Call setPicAdapter first, since initBanner throws without it, and setPointContainer first if
    // dots are wanted. If the list, pager or layout is missing, the method returns and does
    // nothing.
    public void showBannerInfo() {
        if (initBanner()) return;
        // The listener keeps the list size from this moment, so a later setListimg with a
        // different size leaves the dot mapping unchanged.
        mViewPager.addOnPageChangeListener(new AdvertPageChangeListener(listimg.size(), dots));
        AdvertPagerAdapter pagerAdapter;     //轮播list适配器;
        pagerAdapter = new AdvertPagerAdapter(listimg, context);
        mViewPager.setAdapter(pagerAdapter);
        if (listimg.size() > 1) {
            sendMessageBanner();
            if (!dots.isEmpty()) {
                dots.get(0).setBackgroundColor(Color.BLUE);
            }
            // Starting at 50000 leaves room to swipe both ways. With three items that page shows
            // item 50000 % 3 = 2.
            mViewPager.setCurrentItem(bannerMax / 2);
        }
    }

    private boolean initBanner() {
        // Without a loader no page could be drawn, so this fails at once instead of when pages are
        // first built.
        if (loadPic == null) throw new NullPointerException();
        if (mViewPager == null || mRL == null || listimg == null) {
            return true;
        }
        if (mPointContainer != null) {
            fillPoint();
        }
        // A single item gets exactly one page, and showBannerInfo then skips auto-roll and the
        // jump to the middle.
        if (listimg.size() == 1) bannerMax = 1;
        return false;
    }

    /**
     * 填充广告栏位点;
     */
    private void fillPoint() {
        for (int i = 0; i < listimg.size(); i++) {
            View view = new View(context);
            // The view is added before its params are read because the container supplies
            // LinearLayout params on add; before that, getLayoutParams returns null.
            mPointContainer.addView(view);
            view.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.height = 5;
            params.width = 5;
            params.setMargins(2, 0, 2, 0);
            view.setLayoutParams(params);
            dots.add(view);
        }
    }

    /**
     * 获取屏幕宽度;
     *
     * @return 屏幕宽度单位像素;
     */
    private static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }


    /**
     * 设置轮播高度按比例;
     */
    private void measure() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        // Keeps a 410:170 ratio to the screen width, rounded down by integer division; 1080 px
        // wide gives 1080*170/410 = 447 px.
        layoutParams.height = getScreenWidth(context) * 170 / 410;
        mViewPager.setLayoutParams(layoutParams);
    }

    /**
     * 轮播列表的点击事件;
     */
    private View.OnClickListener getOnClickListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw pager position, for example 50001, not the item index; the
                // receiver must take it modulo the list size to find the item.
                loadPic.onClickPic(position);
            }
        };

    }


    /**
     * 停止轮播;
     */
    public void removeAction() {
        if (listimg.size() > 1) {
            // Clears every message queued on this Banner's own handler. isRemove records the
            // pause, so runAction can resume it only once.
            handler.removeCallbacksAndMessages(null);
            isRemove = true;
        }
    }

    /**
     * 执行循环轮播;
     */
    public void runAction() {
        // Resumes only after a removeAction, so repeated calls cannot queue a second rolling loop.
        if (listimg.size() > 1 && isRemove) {
            sendMessageBanner();
            isRemove = false;
        }
    }

    /**
     * 发送延时轮播消息;
     */
    private void sendMessageBanner() {
        Message obtain = Message.obtain();
        // The handler is static and holds only a weak Context, so the Banner travels in the
        // message, also weakly, so that queued messages do not keep the screen alive.
        obtain.obj = new WeakReference<>(this);
        obtain.what = ROLL_PAGE;
        handler.sendMessageDelayed(obtain, TIME);
    }

    /**
     * handler的更新页面操作;
     */
    private static class MyHandler extends Handler {
        private final WeakReference<Context> mActivity;

        MyHandler(Context activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final Context activity = mActivity.get();
            // If the context or the Banner has been collected, nothing is rescheduled and auto-roll
            // ends.
            if (activity != null) {
                switch (msg.what) {
                    case ROLL_PAGE:  //循环轮播图更新;
                        // The handler is static and shared by type only, so the Banner is taken
                        // back from the message itself.
                        Banner obj = ((WeakReference<Banner>) msg.obj).get();
                        if (obj != null && obj.mViewPager != null) {
                            // While the user drags, the page is not moved but the loop keeps
                            // going, so rolling resumes by itself afterwards.
                            if (!obj.isDragging) {
                                obj.mViewPager.setCurrentItem(obj.mViewPager.getCurrentItem() + 1);
                            }
                            // Message.obtain(msg) copies what and obj, so the next tick carries
                            // the same weak reference to the Banner.
                            sendMessageDelayed(Message.obtain(msg), TIME);
                        }
                        break;
                }
            }
        }
    }

    private class AdvertPageChangeListener implements ViewPager.OnPageChangeListener {
        private int mAdvertBeans;
        private ArrayList<View> mDots;

        AdvertPageChangeListener(int size, ArrayList<View> dots) {
            mAdvertBeans = size;
            mDots = dots;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (mPointContainer != null) {
                for (int i = 0; i < mAdvertBeans; i++) {
                    // Reduces the virtual page to the item index so that exactly one dot is blue;
                    // with three items, page 50001 lights dot 0.
                    if ((position % mAdvertBeans == i)) {
                        mDots.get(i).setBackgroundColor(Color.BLUE);
                    } else {
                        mDots.get(i).setBackgroundColor(Color.WHITE);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // True only during a touch drag; settling or idle clears it, which lets the next tick
            // advance the page again.
            isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
        }
    }

    /**
     * 轮播图的PagerAdapter对象;
     */
    private class AdvertPagerAdapter extends PagerAdapter {
        private List<T> list;
        private Context mContext;

        AdvertPagerAdapter(List<T> imageList, Context context) {
            list = imageList;
            mContext = context;
        }

        @Override
        public int getCount() {
            return bannerMax;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public ImageView instantiateItem(ViewGroup container, int position) {
            return getImageView(container, position);
        }

        private ImageView getImageView(ViewGroup container, int position) {
            // The same remainder used for dots picks the item, so pages 3 apart show the same
            // image.
            int index = position % list.size();
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView);
            T bannerModel = list.get(index);
            loadPic.loadPic(imageView, bannerModel);
            // The listener receives the virtual position rather than index.
            View.OnClickListener listener = getOnClickListener(position);
            imageView.setOnClickListener(listener);
            return imageView;
        }


    }

    public interface BaseLoadPic<T> {
        void loadPic(ImageView iv, T model);

        void onClickPic(int position);
    }
}
