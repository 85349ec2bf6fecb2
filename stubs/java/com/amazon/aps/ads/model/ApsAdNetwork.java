/* Stand-in for the Amazon APS SDK (not served here): every bid request fails. */
package com.amazon.aps.ads.model;

public enum ApsAdNetwork {
    MAX
}
