package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the image slider view of a library that the registry does not serve: shows one
 * page of its adapter at a time and, once started, moves to the next page every few seconds.
 */
public class SliderView extends FrameLayout {
    public SliderViewAdapter<SliderViewAdapter.ViewHolder> adapter;
    public SliderViewAdapter.ViewHolder holder;
    public int position = 0;
    public int scrollTimeInSec = 2;
    public IndicatorAnimationType indicatorAnimation;
    public SliderAnimations transformAnimation;

    public final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 0) {
                showPage((position + 1) % adapter.getCount());
            }
            postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setSliderAdapter(SliderViewAdapter<?> sliderAdapter) {
        adapter = (SliderViewAdapter<SliderViewAdapter.ViewHolder>) sliderAdapter;
        removeAllViews();
        holder = adapter.onCreateViewHolder(this);
        addView(holder.itemView);
        showPage(0);
    }

    public void showPage(int page) {
        position = page;
        if (page < adapter.getCount()) {
            adapter.onBindViewHolder(holder, page);
        }
    }

    /**
     * The type is only stored and nothing in this stub reads it, whereas the library's SliderView
     * uses it to animate its page indicator.
     */
    public void setIndicatorAnimation(IndicatorAnimationType animation) {
        indicatorAnimation = animation;
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        transformAnimation = animation;
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void startAutoCycle() {
        removeCallbacks(nextPage);
        postDelayed(nextPage, scrollTimeInSec * 1000L);
    }
}
