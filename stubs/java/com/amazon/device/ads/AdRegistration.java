/* Stand-in for the Amazon APS SDK (not served here): every bid request fails. */
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {

    public static AdRegistration getInstance(String appKey, Context context) {
        // Ignores the key and context; the SDK initialises itself with them.
        return new AdRegistration();
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
    }

    public static void enableLogging(boolean enable) {
    }

    public static void enableTesting(boolean enable) {
    }
}
