// Stand-in for com.mastercard.sonic.controller.SonicController (Mastercard Sonic SDK, a vendor AAR
// that is not served): plain; preparing succeeds (800) and playing completes (900) at once, each
// answered on the main thread.
package com.mastercard.sonic.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mastercard.sonic.listeners.OnCompleteListener;
import com.mastercard.sonic.listeners.OnPrepareListener;
import com.mastercard.sonic.widget.SonicView;

public class SonicController {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void prepare(SonicType sonicType, Context context, final OnPrepareListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPrepared(800);
            }
        });
    }

    public void play(final OnCompleteListener listener, SonicView sonicView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(900);
            }
        });
    }
}
