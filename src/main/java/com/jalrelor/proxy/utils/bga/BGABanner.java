/*
 * Shows a banner as a ViewPager that fills a FrameLayout. setData builds one ImageView per model,
 * lets the Adapter fill it, and hands the list to a new PagerAdapter. setAdapter must be called
 * before setData, or the images are left unfilled.
 */
package com.jalrelor.proxy.utils.bga;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: a ViewPager of item views, one ImageView per model, each filled by the Adapter.
 */
public class BGABanner extends FrameLayout {

    public interface Adapter {
        void fillBannerItem(BGABanner banner, View itemView, Object model, int position);
    }

    private final ViewPager viewPager;
    /**
     * Page views rebuilt by each setData call; the pager adapter reads this list directly, so
     * getCount and getItemCount follow it.
     */
    private final List<View> views = new ArrayList<>();
    private Adapter adapter;

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Creates one ImageView per model, lets the adapter fill it, and shows them as pages. The tips
     * are not shown.
     */
    public void setData(List<? extends Object> models, List<String> tips) {
        // The list is cleared first, so a second setData replaces the pages instead of appending
        // to them; an empty models list gives a pager with no pages.
        views.clear();
        for (int i = 0; i < models.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (adapter != null) {
                adapter.fillBannerItem(this, imageView, models.get(i), i);
            }
            views.add(imageView);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the view itself, because instantiateItem returns the
                // view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                // Views stay in the list and are only attached here and detached in destroyItem,
                // so a page keeps its filled image when it is scrolled back into view.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public int getItemCount() {
        return views.size();
    }

    /**
     * Listeners are added, not replaced, so each call registers one more.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }
}
