/* Stand-in for Google Mobile Ads (not served here): no ads, every request reports no fill. */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
