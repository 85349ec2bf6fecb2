/* Stand-in for the AppLovin MAX SDK (not served here): no ads, every request reports no fill. */
package com.applovin.mediation;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat();

    /** The height in dp of a standard banner. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) {
        // Fixed at 50 for any screen; the SDK adapts it to the screen width.
        return new AppLovinSdkUtils.Size(50);
    }
}
