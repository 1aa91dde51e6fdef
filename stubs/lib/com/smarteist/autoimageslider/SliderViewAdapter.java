package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the image slider library (not served by any registry here): the base class of a
 * slider's adapter, which hands SliderView its pages.
 */
public abstract class SliderViewAdapter {

    public abstract int getCount();

    /** The page at this position, made for the given slider. */
    public abstract View getView(ViewGroup parent, int position);
}
