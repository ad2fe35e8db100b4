/*
 * Wraps one TextView's TextWatcher so that each of its three callbacks reaches listener together
 * with the view it came from. This lets a single listener tell several views apart. addTextWatcher
 * returns this, so calls can be chained for several views.
 */
package app.ui.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Helper that attaches a TextWatcher to a TextView and forwards its callbacks to {@link #listener}.
 */
public class TextWatcherHelper {
    /**
     * The field is read on every callback, not at registration. It can therefore be set or swapped
     * after addTextWatcher, but it must be non-null by the first edit.
     */
    public TextChangeListener listener;

    public interface TextChangeListener {

        void onBeforeTextChanged(TextView textView, CharSequence text, int start, int count, int after);

        void onTextChanged(TextView textView, CharSequence text, int start, int before, int count);

        void onAfterTextChanged(TextView textView, Editable listener);
    }

    public TextWatcherHelper addTextWatcher(TextView textView) {

        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                listener.onBeforeTextChanged(textView, text, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                listener.onTextChanged(textView, text, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable listener) {
                // The parameter named listener shadows the field, which is why the field is
                // reached as TextWatcherHelper.this.listener.
                TextWatcherHelper.this.listener.onAfterTextChanged(textView, listener);
            }
        });
        return this;
    }

}
