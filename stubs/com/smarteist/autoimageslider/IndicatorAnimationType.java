package com.smarteist.autoimageslider;

/**
 * Stand-in for the image slider library's indicator animations; the stand-in draws no indicator.
 */
public enum IndicatorAnimationType {
    WORM
}
