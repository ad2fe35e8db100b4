// Stand-in for com.mastercard.sonic.listeners.OnPrepareListener (Mastercard Sonic SDK, not served).
package com.mastercard.sonic.listeners;

public interface OnPrepareListener {
    void onPrepared(int statusCode);
}
