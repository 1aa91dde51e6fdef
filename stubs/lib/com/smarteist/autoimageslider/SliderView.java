package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

/**
 * Stand-in for the image slider library (not served by any registry here): shows one page of its
 * adapter at a time and, once cycling, moves to the next page every few seconds, wrapping round
 * after the last. Indicator and transform animations are not drawn.
 */
public class SliderView extends FrameLayout {
    private static final long CYCLE_MILLIS = 4000;
    private SliderViewAdapter adapter;
    private int position;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show((position + 1) % adapter.getCount());
            postDelayed(this, CYCLE_MILLIS);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        show(0);
    }

    public void setIndicatorAnimation(IndicatorAnimationType type) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void startAutoCycle() {
        removeCallbacks(next);
        postDelayed(next, CYCLE_MILLIS);
    }

    private void show(int position) {
        this.position = position;
        removeAllViews();
        addView(adapter.getView(this, position));
    }
}
