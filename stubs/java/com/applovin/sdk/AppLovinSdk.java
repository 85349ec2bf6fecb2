/* Stand-in for the AppLovin MAX SDK (not served here): no ads, every request reports no fill. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return new AppLovinSdk();
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        // Calls back at once; the real SDK initializes asynchronously first.
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }
}
