package com.macwap.rasel.rdxTextView;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Stand-in for the link kinds of the auto-link text view library (not served by the registry):
 * each kind with the pattern that finds it in a text.
 */
public enum AutoLinkMode {
    MODE_MENTION(Pattern.compile("(?<![\\w@])@\\w+")),
    MODE_HASHTAG(Pattern.compile("(?<![\\w#])#\\w+")),
    MODE_EMAIL(Patterns.EMAIL_ADDRESS),
    MODE_URL(Pattern.compile("(?:https?://|www\\.)[^\\s'\"<>\\[\\]]+")),
    MODE_URL_BB(Pattern.compile("\\[url=?([^\\]]*)\\](.*?)\\[/url\\]")),
    MODE_PHONE(Pattern.compile("(?<![\\w:+])\\+?\\d[\\d -]{6,}\\d")),
    MODE_USER_BB(Pattern.compile("\\[user=?([^\\]]*)\\](.*?)\\[/user\\]")),
    MODE_LINK(Pattern.compile("\\b(?:tel|mailto|geo|sms):[^\\s'\"]+")),
    /** A kind for the app's own links; it has no pattern of its own. */
    MODE_EXTRA(null);

    public final Pattern pattern;

    AutoLinkMode(Pattern pattern) {
        this.pattern = pattern;
    }
}
