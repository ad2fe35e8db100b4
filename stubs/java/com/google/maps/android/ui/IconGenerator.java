// Stand-in for com.google.maps.android.ui.IconGenerator (android-maps-utils, not served): plain.
package com.google.maps.android.ui;

import android.content.Context;

public class IconGenerator {
    public IconGenerator(Context context) {
    }
}
