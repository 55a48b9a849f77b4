/*
 * Runs an auto-scrolling advert banner on a ViewPager. show stores the views, sizes the pager from
 * the screen width and starts an asynchronous advert fetch through NetUtil. A non-empty result
 * builds indicator dots, a page listener and an adapter whose large virtual page count lets paging
 * wrap by modulo. With more than one advert, a static Handler re-posts a roll message every five
 * seconds and advances one page unless the user is dragging, while removeAction and runAction
 * pause and resume that loop. The adapter, listener and handler all read the listimg and dots
 * lists held here.
 */
package com.renratia.app.licaizixun.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.renratia.app.licaizixun.bean.AdvertBean;
import com.renratia.app.licaizixun.engine.NetUtil;
import com.torvatec.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BannerUtils {
    /**
     * Message code for the roll step; handleMessage ignores any other code.
     */
    private static final int ROLL_PAGE = 1;
    /**
     * Delay in milliseconds before the first advance and between all later ones.
     */
    private static final int TIME = 5000;
    /**
     * The adapter holds this same list object, so clearing and refilling it here changes what the
     * adapter shows.
     */
    private ArrayList<AdvertBean> listimg = new ArrayList<>();
    private ViewPager mViewPager;
    private LinearLayout mPointContainer;
    private Context context;
    private View mRL;
    private ArrayList<View> dots = new ArrayList<>();
    /**
     * Virtual page count returned by the adapter; large so that swiping wraps for a long time in
     * both directions.
     */
    private int bannerMax = 100000;
    private MyHandler handler = new MyHandler(context);
    /**
     * True after removeAction stops the loop, so runAction knows a restart is due.
     */
    public boolean isRemove;
    private boolean isDragging;

    public ArrayList<AdvertBean> getListimg() {
        return listimg;
    }

    /**
     * The views must be stored before the fetch starts, because measure and the callbacks use
     * them; returns this for chaining.
     */
    public BannerUtils show(Context context, View rl, LinearLayout ll, ViewPager vp) {
        this.context = context;
        // the handler needs the real context, which is only known here
        this.handler = new MyHandler(context);
        this.mRL = rl;
        this.mViewPager = vp;
        this.mPointContainer = ll;
        measure();
        getBannerInfo();
        return this;
    }


    private void measure() {

        // The cast requires the pager's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        // Integer math, e.g. a 1080-pixel-wide screen gives 1080 * 120 / 720 = 180 pixels.
        layoutParams.height = ScreenUtils.getScreenWidth(context) * 120 / 720;
        mViewPager.setLayoutParams(layoutParams);
    }


    public void getBannerInfo() {
        NetUtil.AD(context, new NetUtil.AdvertCallBack() {
            @Override
            public void onSuccess(List<AdvertBean> account) {
                listimg.clear();
                listimg.addAll(account);
                if (listimg.size() > 0) {
                    // Each such call adds another page listener, appends more dots and, with
                    // several adverts, posts another roll message.
                    showBannerInfo();
                }
            }

            @Override
            public void onFailure() {

            }
        });

    }

    private void showBannerInfo() {

        if (mViewPager != null) {
            //判断point是否为空
            if (mPointContainer != null) {
                fillPoint();
            }
            //注册监听，判断point状态
            mViewPager.addOnPageChangeListener(new AdvertPageChangeListener(listimg.size(), dots));
            // A single advert gets a page count of 1, so the pager has no copies of it to swipe
            // to.
            if (listimg.size() == 1) {
                bannerMax = 1;
            }
            AdvertPagerAdapter pagerAdapter = new AdvertPagerAdapter
                    (listimg, context);
            mViewPager.setAdapter(pagerAdapter);
            // dots is filled only by fillPoint, so it stays empty without a point container.
            if (listimg.size() > 1) {
                sendMessageBanner();
                if (!dots.isEmpty()) {
                    dots.get(0).setBackgroundColor(Color.BLUE);
                }
                // Starting mid-range lets the user swipe backward as well as forward; page 50000
                // shows advert 50000 % size, e.g. advert 0 with 4 adverts and advert 2 with 3.
                mViewPager.setCurrentItem(bannerMax / 2);//设置到中间位置
            }
        }
    }


    private void fillPoint() {
        for (int i = 0; i < listimg.size(); i++) {
            View view = new View(context);
            // Adding the view first makes the LinearLayout give it default
            // LinearLayout.LayoutParams; read before adding, getLayoutParams would return null.
            mPointContainer.addView(view);
            view.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Dots are 5 by 5 raw pixels with 2-pixel gaps on each side.
            params.height = 5;
            params.width = 5;
            params.setMargins(2, 0, 2, 0);
            view.setLayoutParams(params);
            dots.add(view);
        }
    }


    public void removeAction() {
        if (listimg.size() > 1) {
            // Passing null removes every pending message on this handler, which ends the roll
            // loop.
            handler.removeCallbacksAndMessages(null);
            isRemove = true;
        }
    }

    public void runAction() {
        // The isRemove check keeps repeated calls from starting parallel loops that would advance
        // several pages per interval.
        if (listimg.size() > 1 && isRemove) {
            sendMessageBanner();
            isRemove = false;
        }
    }


    /**
     * The message carries this, because the static handler holds no reference to BannerUtils;
     * weakly, so that queued messages do not keep the screen alive.
     */
    private void sendMessageBanner() {
        Message message = Message.obtain();
        message.obj = new WeakReference<>(this);
        message.what = ROLL_PAGE;
        handler.sendMessageDelayed(message, TIME);
    }


    /**
     * Static, and holds the context only weakly, so queued messages do not keep it alive. The loop
     * stops once the context or the BannerUtils is collected.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<Context> mActivity;

        MyHandler(Context activity) {
            mActivity = new WeakReference<Context>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Context activity = mActivity.get();
            if (activity != null) {
                if (msg.what == ROLL_PAGE) {
                    BannerUtils obj = ((WeakReference<BannerUtils>) msg.obj).get();
                    if (obj != null && obj.mViewPager != null) {
                        // While the user drags, the page stays put but the message is still
                        // re-posted, so rolling resumes on the next tick.
                        if (!obj.isDragging) {
                            obj.mViewPager.setCurrentItem(obj.mViewPager.getCurrentItem() + 1);
                        }
                        // the message being handled is still in use, so a copy is queued
                        sendMessageDelayed(Message.obtain(msg), TIME);
                    }
                }
            }
        }
    }

    /**
     * Serves bannerMax virtual pages, each a new ImageView for the advert at position % size.
     */
    class AdvertPagerAdapter extends PagerAdapter {

        private Context mContext;
        private ArrayList<AdvertBean> list;

        AdvertPagerAdapter(ArrayList<AdvertBean> imageList, Context context) {

            this.list = imageList;
            this.mContext = context;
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
        public Object instantiateItem(ViewGroup container, int position) {
            return getImageView(container, position);
        }

        @NonNull
        private ImageView getImageView(ViewGroup container, int position) {
            // E.g. position 50001 with 3 adverts gives index 50001 % 3 = 0.
            final int index = position % list.size();
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            //占位
            imageView.setBackgroundColor(Color.BLUE);
            // The pager expects instantiateItem to add the page to the container itself.
            container.addView(imageView);
            AdvertBean bannerModel = list.get(index);
            showPic(imageView, bannerModel);
            View.OnClickListener listener = getOnClickListener(bannerModel);
            imageView.setOnClickListener(listener);
            return imageView;
        }

        @NonNull
        private View.OnClickListener getOnClickListener(final AdvertBean bannerModel) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String uri = "";
                        if (bannerModel != null) {
                            // The getTitle value serves as the link target.
                            uri = bannerModel.getTitle();
                        }
                        // An empty or one-character value counts as no link, and the click does
                        // nothing.
                        if (TextUtils.isEmpty(uri) || uri.length() == 1) {
                            return;
                        }
                        final Uri webViewUri = Uri.parse(uri);
                        final Intent intent = new Intent(Intent.ACTION_VIEW, webViewUri);
                        // Any exception from parsing or starting the activity, such as no app
                        // handling the link, is caught and printed.
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

        }

        private void showPic(ImageView imageView, AdvertBean bannerModel) {
            RequestManager requestManager = Glide.with(mContext);
            if (bannerModel != null) {
                // A null bean gets no load, leaving only the blue background.
                requestManager
                        .load(bannerModel.getTitlepic())
                        .placeholder(new ColorDrawable(Color.BLUE))
                        .error(new ColorDrawable(Color.RED))
                        .centerCrop()
                        .into(imageView);
            }
        }
    }

    class AdvertPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * The advert count is fixed when the listener is made.
         */
        private int mAdvertBeans;
        private ArrayList<View> mDots;

        AdvertPageChangeListener(int advertBeansSize, ArrayList<View> dots) {
            this.mAdvertBeans = advertBeansSize;
            this.mDots = dots;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Dots exist only when a container was given.
            if (mPointContainer != null) {
                for (int i = 0; i < mAdvertBeans; i++) {
                    // E.g. page 50002 with 4 adverts lights dot 2 and whitens the rest.
                    if (position % mAdvertBeans == i) {
                        mDots.get(i).setBackgroundColor(Color.BLUE);
                    } else {
                        mDots.get(i).setBackgroundColor(Color.WHITE);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Settling or idle clears the flag, so the handler starts advancing again.
            isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
        }
    }
}
