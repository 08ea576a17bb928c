package com.macwap.rasel.rdxTextView;

/**
 * Stand-in for a link that the auto-link text view library found: its kind and its text.
 */
public class AutoLinkItem {
    public final AutoLinkMode mode;
    public final String originalText;

    public AutoLinkItem(AutoLinkMode mode, String originalText) {
        this.mode = mode;
        this.originalText = originalText;
    }

    public AutoLinkMode getMode() {
        return mode;
    }

    public String getOriginalText() {
        return originalText;
    }
}
