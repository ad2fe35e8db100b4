// Stand-in for com.mastercard.sonic.listeners.OnCompleteListener (Mastercard Sonic SDK, not served).
package com.mastercard.sonic.listeners;

public interface OnCompleteListener {
    void onComplete(int statusCode);
}
