/*
 * Stand-in for the image-slider library's view, which no package registry here serves. It shows
 * one page of its adapter at a time and, while auto-cycling, moves to the next page every
 * scroll-time seconds (direction 1 goes backwards, any other value forwards), wrapping around.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {
    private SliderViewAdapter adapter;
    private int position, direction, scrollTimeInSec = 2;
    private boolean autoCycle;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            int count = adapter.getCount();
            if (count > 0) {
                showPage((position + (direction == 1 ? count - 1 : 1)) % count);
            }
            postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        showPage(0);
    }

    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        if (!autoCycle) {
            removeCallbacks(cycle);
        }
    }

    public void startAutoCycle() {
        removeCallbacks(cycle);
        if (autoCycle && adapter != null) {
            postDelayed(cycle, scrollTimeInSec * 1000L);
        }
    }

    @SuppressWarnings("unchecked")
    private void showPage(int page) {
        removeAllViews();
        position = page;
        if (page < adapter.getCount()) {
            SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(holder, page);
            addView(holder.itemView);
        }
    }
}
