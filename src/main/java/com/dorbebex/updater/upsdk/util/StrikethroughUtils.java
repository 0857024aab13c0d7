package com.dorbebex.updater.upsdk.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;

public class StrikethroughUtils {
    /**
     * Applies a strikethrough to the given range of the text.
     *
     * @param text  text to decorate
     * @param start start index of the range, clamped to 0
     * @param end   end index of the range, clamped to the text length
     * @return the decorated text
     */
    private static CharSequence makeStrikethrough(String text, int start, int end) {
        // Empty or null text is returned as is, with no span.
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        SpannableString spannableString = new SpannableString(text);

        // Only the ends are clamped; the caller must still pass start <= end.
        if (start < 0) {
            start = 0;
        }
        if (end > text.length()) {
            end = text.length();
        }

        // EXCLUSIVE_EXCLUSIVE keeps the strikethrough from spreading to text inserted at either
        // edge of the range.
        spannableString.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Strikes through the last occurrence of a substring in the text.
     *
     * @param text          text to decorate
     * @param strikethrough substring to strike through
     * @return the decorated text, or the original text if the substring is not found
     */
    public static CharSequence strikethroughLast(String text, String strikethrough) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        if (TextUtils.isEmpty(strikethrough)) {
            return text;
        }

        // The last occurrence is used, so for "10 20 10" and "10" only the final "10" is struck.
        int start = text.lastIndexOf(strikethrough);
        if (start == -1) {
            return text;
        }

        return makeStrikethrough(text, start, start + strikethrough.length());
    }
}
