/* Stand-in for the AppLovin MAX SDK (not served here): no ads, every request reports no fill. */
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);
    void onAdCollapsed(MaxAd ad);
}
