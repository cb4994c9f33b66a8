/*
 * An image banner: a ViewPager fills this frame with one ImageView page per URL, and a
 * self-posting Runnable turns the page every LOOP_INTERVAL. initData and initDataWithADInfo
 * replace the URL list, jump to the first page and restart the timer, and detaching from the
 * window cancels it. Page clicks go to a single listener. After initDataWithADInfo, getAdList is
 * in the same order as the pages, so getCurrentItem also indexes the ad list.
 */
package com.evnetro.speed.view.custom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evnetro.speed.entity.ADInfo;
import com.evnetro.speed.net.imageload.ImageLoadFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明 自动轮播的图片 banner
 */
public class LoopPlayView extends FrameLayout {

    /**
     * The delay between automatic page turns, in milliseconds as postDelayed expects.
     */
    private static final long LOOP_INTERVAL = 3000;
    private final ViewPager viewPager;
    private List<String> imageUrls = new ArrayList<>();
    private List<ADInfo> adList = new ArrayList<>();
    /**
     * While this is false, the timer keeps rescheduling itself but does not turn the page.
     */
    private boolean canLoop = true;
    private View.OnClickListener onPageClickListener;
    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            // Wraps from the last page back to the first. With 3 images, page 2 goes to (2 + 1) %
            // 3 = 0. With one image or none the page never moves.
            if (canLoop && imageUrls.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageUrls.size());
            }
            // Reposts itself on every tick, so the loop keeps running until removeCallbacks is
            // called.
            postDelayed(this, LOOP_INTERVAL);
        }
    };

    public LoopPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView, since instantiateItem returns the view
                // itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The listener is read at click time, so setOnPageClickListener also covers pages
                // already created; the clicked view is passed, not the page index.
                imageView.setOnClickListener(v -> {
                    if (onPageClickListener != null) {
                        onPageClickListener.onClick(v);
                    }
                });
                ImageLoadFactory.getInstance().loadImage(imageUrls.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void initData(List<String> urls) {
        // A null list becomes an empty one, so the adapter's count is 0 instead of failing.
        imageUrls = urls == null ? new ArrayList<String>() : urls;
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        // Cancels any pending tick first, so repeated initData calls never run several loops at
        // once.
        removeCallbacks(loopRunnable);
        postDelayed(loopRunnable, LOOP_INTERVAL);
    }

    public void initDataWithADInfo(List<ADInfo> ads) {
        adList = ads == null ? new ArrayList<ADInfo>() : ads;
        List<String> urls = new ArrayList<>();
        for (ADInfo adInfo : adList) {
            urls.add(adInfo.getImageUrl());
        }
        initData(urls);
    }

    public List<ADInfo> getAdList() {
        return adList;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setOnPageClickListener(View.OnClickListener listener) {
        this.onPageClickListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting tick; only another initData call starts it again.
        removeCallbacks(loopRunnable);
        super.onDetachedFromWindow();
    }
}
