/* Stand-in for the Amazon APS SDK (not served here): every bid request fails. */
package com.amazon.device.ads;

public class DTBAdResponse {
}
