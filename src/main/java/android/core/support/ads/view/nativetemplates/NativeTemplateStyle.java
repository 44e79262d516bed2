/*
 * Holds the styling a native template view may apply: a typeface, text size, text color and
 * background for each of four text roles, plus a background resource. Values are read through
 * getters only. A value never assigned stays at the Java default: null for typefaces and
 * drawables, and 0 for sizes, colors and the resource id.
 */
package android.core.support.ads.view.nativetemplates;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

/**
 * How a {@link GoogleNativeView} is styled; nothing set keeps the template's own look.
 */
public class NativeTemplateStyle {
    /**
     * These are the call-to-action fields; the primary, secondary and tertiary groups below have
     * the same four.
     */
    private Typeface callToActionTypeface;
    private float callToActionTextSize;
    private int callToActionTextColor;
    private ColorDrawable callToActionBackground;
    private Typeface primaryTextTypeface;
    private float primaryTextSize;
    private int primaryTextColor;
    private ColorDrawable primaryTextBackground;
    private Typeface secondaryTextTypeface;
    private float secondaryTextSize;
    private int secondaryTextColor;
    private ColorDrawable secondaryTextBackground;
    private Typeface tertiaryTextTypeface;
    private float tertiaryTextSize;
    private int tertiaryTextColor;
    private ColorDrawable tertiaryTextBackground;
    /**
     * A resource id for the background, 0 when none was given.
     */
    private int backgroundResource;

    /**
     * Every getter returns its field as it is, with no fallback value of its own.
     */
    public Typeface getCallToActionTypeface() {
        return callToActionTypeface;
    }

    public float getCallToActionTextSize() {
        return callToActionTextSize;
    }

    public int getCallToActionTextColor() {
        return callToActionTextColor;
    }

    public ColorDrawable getCallToActionBackground() {
        return callToActionBackground;
    }

    public Typeface getPrimaryTextTypeface() {
        return primaryTextTypeface;
    }

    public float getPrimaryTextSize() {
        return primaryTextSize;
    }

    public int getPrimaryTextColor() {
        return primaryTextColor;
    }

    public ColorDrawable getPrimaryTextBackground() {
        return primaryTextBackground;
    }

    public Typeface getSecondaryTextTypeface() {
        return secondaryTextTypeface;
    }

    public float getSecondaryTextSize() {
        return secondaryTextSize;
    }

    public int getSecondaryTextColor() {
        return secondaryTextColor;
    }

    public ColorDrawable getSecondaryTextBackground() {
        return secondaryTextBackground;
    }

    public Typeface getTertiaryTextTypeface() {
        return tertiaryTextTypeface;
    }

    public float getTertiaryTextSize() {
        return tertiaryTextSize;
    }

    public int getTertiaryTextColor() {
        return tertiaryTextColor;
    }

    public ColorDrawable getTertiaryTextBackground() {
        return tertiaryTextBackground;
    }

    public int getBackgroundResource() {
        return backgroundResource;
    }
}
