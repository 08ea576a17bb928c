package com.smarteist.autoimageslider;

/**
 * Stand-in for the image slider library's page transitions; the stand-in changes pages without
 * animating.
 */
public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
