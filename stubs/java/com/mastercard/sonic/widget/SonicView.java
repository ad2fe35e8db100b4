// Stand-in for com.mastercard.sonic.widget.SonicView (Mastercard Sonic SDK, a vendor AAR that is not
// served): the view the sonic animation plays in; plain, it draws nothing.
package com.mastercard.sonic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SonicView extends View {
    public SonicView(Context context) {
        super(context);
    }

    public SonicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeepBackground(boolean keepBackground) {
    }
}
