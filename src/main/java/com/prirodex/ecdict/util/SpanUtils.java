/*
 * Wraps one SpannableStringBuilder: each append records in start where its piece begins, and every
 * setter spans from there to the current end. A style therefore reaches only the piece appended
 * last and must be set before the next append. create hands out the builder itself, so later calls
 * still change text already returned.
 */
package com.prirodex.ecdict.util;

import android.content.res.Resources;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.util.TypedValue;

/**
 * Builds styled text piece by piece: each setter styles the text appended last (a line's text
 * together with its line break).
 */
public class SpanUtils {
    /**
     * Holds all text and spans appended so far.
     */
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Offset of the last piece's first character; 0 before any append.
     */
    private int start;

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils appendLine() {
        return append("\n");
    }

    public SpanUtils appendLine(CharSequence text) {
        // Joining with "\n" makes a String, so spans already on a Spanned argument are lost.
        return append(text + "\n");
    }

    public SpanUtils setForegroundColor(int color) {
        // The end is the piece's length: after append("ab") to "xyz", start is 3 and the span
        // covers 3 to 5.
        return setSpan(new ForegroundColorSpan(color), 0, builder.length() - start);
    }

    public SpanUtils setShader(final Shader shader) {
        // A null shader leaves the text as it is and adds no span.
        if (shader == null) return this;
        // Applies the shader to the paint each time this stretch is drawn.
        return setSpan(new CharacterStyle() {
            @Override
            public void updateDrawState(TextPaint tp) {
                tp.setShader(shader);
            }
        }, 0, builder.length() - start);
    }

    public SpanUtils setBold() {
        return setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length() - start);
    }

    /** isSp true: size in sp; false: in pixels. */
    public SpanUtils setFontSize(int size, boolean isSp) {
        // Scaled by the system display metrics, e.g. 16 sp at a scaled density of 2 gives 32 px.
        int px = isSp ? Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                Resources.getSystem().getDisplayMetrics())) : size;
        return setSpan(new AbsoluteSizeSpan(px), 0, builder.length() - start);
    }

    public SpanUtils setLeadingMargin(int first, int rest) {
        // first indents a paragraph's first line and rest its other lines, in pixels.
        return setSpan(new LeadingMarginSpan.Standard(first, rest), 0, builder.length() - start);
    }

    public SpanUtils setSubscript() {
        return setSpan(new SubscriptSpan(), 0, builder.length() - start);
    }

    /** start and end count from the start of the text appended last. */
    public SpanUtils setSpan(Object what, int start, int end) {
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking on the span.
        builder.setSpan(what, this.start + start, this.start + end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Returns the live builder, not a copy.
     */
    public SpannableStringBuilder create() {
        return builder;
    }
}
