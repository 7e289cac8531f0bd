package com.calderio.lty.util;

import android.text.TextPaint;
import android.text.TextUtils;

/**
 * Shortens a long file name in the middle, so its start and its extension stay readable.
 */
public class SmartFilenameEllipsizer {

    /**
     * A name longer than maxChars characters is cut to the width those first characters take in
     * the paint, with "…" in the middle; a shorter one comes back as it is.
     */
    public static CharSequence ellipsize(String name, TextPaint paint, int maxChars) {
        if (name == null || name.length() <= maxChars) {
            return name;
        }
        float avail = paint.measureText(name, 0, maxChars);
        return TextUtils.ellipsize(name, paint, avail, TextUtils.TruncateAt.MIDDLE);
    }
}
