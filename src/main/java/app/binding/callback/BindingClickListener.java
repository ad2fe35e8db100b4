package app.binding.callback;

import android.view.View;

/**
 * Click listener of the binding classes: hands each click on to the binding with the id it was
 * built with, so one handler can tell its buttons apart.
 */
public final class BindingClickListener implements View.OnClickListener {

    public interface ClickHandler {
        void onClick(int sourceId, View view);
    }

    public final ClickHandler handler;
    public final int sourceId;

    public BindingClickListener(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId, view);
    }
}
