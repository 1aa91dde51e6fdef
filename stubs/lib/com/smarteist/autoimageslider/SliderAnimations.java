package com.smarteist.autoimageslider;

/** Stand-in for the image slider library: the page transform names; the stand-in draws none. */
public enum SliderAnimations {
    DEPTHTRANSFORMATION
}
