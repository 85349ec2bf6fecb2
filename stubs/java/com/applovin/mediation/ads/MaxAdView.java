/* Stand-in for the AppLovin MAX SDK (not served here): no ads, every request reports no fill. */
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setExtraParameter(String key, String value) {
    }

    public void setLocalExtraParameter(String key, Object value) {
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Fails at once, before loadAd returns; the SDK reports only after its network request.
        if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError());
    }

    /** Nothing is loading or shown, so there is nothing to release. */
    public void destroy() {
    }
}
