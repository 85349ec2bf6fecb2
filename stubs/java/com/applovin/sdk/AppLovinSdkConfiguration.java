/* Stand-in for the AppLovin MAX SDK (not served here): no ads, every request reports no fill. */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
