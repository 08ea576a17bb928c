package com.macwap.rasel.rdxTextView;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the auto-link text view of a library that the registry does not serve: finds the
 * links of the kinds added to it in its text, colours each in its kind's colour and hands a
 * tapped link to the click handler. A link found by an earlier kind is not found again.
 */
public class RDxTextView extends AppCompatTextView {
    public final List<AutoLinkMode> modes = new ArrayList<>();
    public final Map<AutoLinkMode, Integer> colors = new EnumMap<>(AutoLinkMode.class);
    public Function1<AutoLinkItem, Unit> clickHandler;

    public RDxTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void addAutoLinkMode(AutoLinkMode... linkModes) {
        for (AutoLinkMode mode : linkModes) {
            modes.add(mode);
        }
    }

    public void onAutoLinkClick(Function1<AutoLinkItem, Unit> handler) {
        clickHandler = handler;
    }

    public void setMentionModeColor(int color) {
        colors.put(AutoLinkMode.MODE_MENTION, color);
    }

    public void setHashTagModeColor(int color) {
        colors.put(AutoLinkMode.MODE_HASHTAG, color);
    }

    public void setEmailModeColor(int color) {
        colors.put(AutoLinkMode.MODE_EMAIL, color);
    }

    public void setUrlModeColor(int color) {
        colors.put(AutoLinkMode.MODE_URL, color);
    }

    public void setUrlBbModeColor(int color) {
        colors.put(AutoLinkMode.MODE_URL_BB, color);
    }

    public void setPhoneModeColor(int color) {
        colors.put(AutoLinkMode.MODE_PHONE, color);
    }

    public void setUserBbModeColor(int color) {
        colors.put(AutoLinkMode.MODE_USER_BB, color);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (modes == null || text == null) {
            // the text set while the view is built, before any kind was added
            super.setText(text, type);
            return;
        }
        SpannableString linked = new SpannableString(text);
        boolean[] taken = new boolean[text.length()];
        for (final AutoLinkMode mode : modes) {
            if (mode.pattern == null) {
                continue;
            }
            Matcher matcher = mode.pattern.matcher(text);
            while (matcher.find()) {
                if (taken[matcher.start()] || taken[matcher.end() - 1]) {
                    continue;
                }
                for (int i = matcher.start(); i < matcher.end(); i++) {
                    taken[i] = true;
                }
                final AutoLinkItem item = new AutoLinkItem(mode, matcher.group());
                final Integer color = colors.get(mode);
                linked.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (clickHandler != null) {
                            clickHandler.invoke(item);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        super.updateDrawState(paint);
                        if (color != null) {
                            paint.setColor(color);
                        }
                    }
                }, matcher.start(), matcher.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(linked, BufferType.SPANNABLE);
    }
}
