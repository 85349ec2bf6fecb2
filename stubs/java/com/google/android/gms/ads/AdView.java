/* Stand-in for Google Mobile Ads (not served here): no ads, every request reports no fill. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    /**
     * Stores nothing, unlike the real view; the size is likewise dropped.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** No fill: the banner stays empty. */
    public void loadAd(AdRequest request) {
    }

    /** Nothing is loading or shown, so there is nothing to release. */
    public void destroy() {
    }
}
