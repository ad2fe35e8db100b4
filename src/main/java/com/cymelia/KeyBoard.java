package com.cymelia;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Tells the web app and IxveNo whether the soft keyboard covers part of the web view.
 */
public class KeyBoard {
    private final WebView webView;

    public KeyBoard(Activity activity, WebView webView) {
        this.webView = webView;
    }

    /**
     * The keyboard counts as showing when the visible part of the window is more than a quarter
     * shorter than the root view.
     */
    @JavascriptInterface
    public boolean isKeyBoardShowing() {
        View root = webView.getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        return root.getHeight() - visible.height() > root.getHeight() / 4;
    }
}
