/*
 * Shortens PurchaseCompleteFragment's confirmation text to a given number of lines and ends it
 * with a coloured "More" marker. It reads the TextView's line count and layout, so it must run
 * after the view has been laid out. Text that already fits is left unchanged.
 */
package app.buy;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.ixveno.njtapp.R;

public final class TruncateTextRunnable implements Runnable {
    public final PurchaseCompleteFragment fragment;

    public final int maxLines;

    public final String fullText;

    public TruncateTextRunnable(PurchaseCompleteFragment fragment, int maxLines, String fullText) {
        this.fragment = fragment;
        this.maxLines = maxLines;
        this.fullText = fullText;
    }

    @Override
    public final void run() {
        PurchaseCompleteFragment fragment = this.fragment;
        int maxLines = this.maxLines;
        String fullText = this.fullText;
        // Cut the text to the visible lines and append a coloured "More" marker
        if (fragment.confirmationText.getLineCount() > maxLines) {
            // The index just past the last visible character of the final allowed line; maxLines
            // must be at least 1.
            int lineEndIndex = fragment.confirmationText.getLayout().getLineVisibleEnd(maxLines - 1);
            fragment.confirmationText.setMaxLines(maxLines);
            // Drops 9 characters to make room for the 9-character suffix "...  More", so the
            // length stays the same. A visible end of 120 keeps 111 characters plus the suffix.
            // The visible end must be at least 9.
            String customText = fullText.substring(0, lineEndIndex - 6 - 3) + "...  More";
            SpannableString ss = new SpannableString(customText);
            int startIndexOfLink = customText.indexOf("More");
            // Colours only the four letters of "More".
            ss.setSpan(new ForegroundColorSpan(fragment.getContext().getColor(R.color.colorSectionHeader)), startIndexOfLink, startIndexOfLink + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            fragment.confirmationText.setText(ss);
        }
    }
}
