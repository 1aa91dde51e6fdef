package com.smarteist.autoimageslider.IndicatorView.animation.type;

/** Stand-in for the image slider library: the page indicator animation names; none is drawn. */
public enum IndicatorAnimationType {
    WORM
}
