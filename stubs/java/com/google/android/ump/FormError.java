/* Stand-in for Google's consent SDK (not served here): consent is not required. */
package com.google.android.ump;

/**
 * No code or message, unlike the real error.
 */
public class FormError {
}
