// Stand-in for com.mastercard.sonic.controller.SonicType (Mastercard Sonic SDK, not served).
package com.mastercard.sonic.controller;

public enum SonicType {
    SOUND_AND_ANIMATION, SOUND_ONLY, ANIMATION_ONLY
}
