/* Stand-in for the Amazon APS SDK (not served here): every bid request fails. */
package com.amazon.device.ads;

import android.content.Context;

public class DTBAdRequest {
    public DTBAdRequest(Context context, DTBAdNetworkInfo networkInfo) {
    }

    public void setSizes(DTBAdSize... sizes) {
    }

    public void loadAd(DTBAdCallback callback) {
        // Fails at once; the SDK answers only after its bid request.
        callback.onFailure(new AdError());
    }
}
