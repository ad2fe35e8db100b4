package app.ui.widgets;

import java.lang.ref.WeakReference;

public class DialogHolder {
    /**
     * Weak reference, so holding it never stops the dialog from being garbage collected.
     */
    public static WeakReference<j.b.k.j_2> activeDialog;
}
