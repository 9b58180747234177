/*
 * Stand-in for the AppLovin MAX SDK's utilities (an ad service, not rebuilt here).
 */
package com.applovin.sdk;

import android.content.Context;
import android.util.TypedValue;

public class AppLovinSdkUtils {
    public static class Size {
        private final int height;

        /**
         * Width is dropped; the SDK's Size keeps it.
         */
        public Size(int width, int height) {
            this.height = height;
        }

        public int getHeight() {
            return height;
        }
    }

    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
