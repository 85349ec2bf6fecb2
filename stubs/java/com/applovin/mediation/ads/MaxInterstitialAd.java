/* Stand-in for the AppLovin MAX SDK (not served here): no ads, every request reports no fill. */
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setLocalExtraParameter(String key, Object value) {
    }

    public void loadAd() {
        // Fails at once, before loadAd returns; the SDK reports only after its network request.
        if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError());
    }

    /** Nothing ever loads, so no ad is ready to show. */
    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }

    /** Nothing is loading or shown, so there is nothing to release. */
    public void destroy() {
    }
}
