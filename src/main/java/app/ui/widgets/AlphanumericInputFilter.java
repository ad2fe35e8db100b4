package app.ui.widgets;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an inserted chunk only when every character is a letter or digit; otherwise the whole
 * chunk is dropped.
 */
public class AlphanumericInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence charSequence, int start, int end,
                               Spanned destination, int destinationStart, int destinationEnd) {
        // Rejects the whole input as soon as one character is not a plain letter or digit
        while (start < end) {
            int type = Character.getType(charSequence.charAt(start));
            // Surrogate halves and other-symbol characters such as emoji are rejected explicitly,
            // not left to isLetterOrDigit alone.
            if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL || !Character.isLetterOrDigit(charSequence.charAt(start))) {

                return "";
            }
            start++;
        }
        // Null keeps the source text unchanged; an empty range (start == end, as in a deletion)
        // also lands here.
        return null;
    }
}
