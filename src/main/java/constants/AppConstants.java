/*
 * Holds one app-wide string constant, a store page address read by name.
 */
package constants;

public class AppConstants {
    public static final String SHARE_LINK = "https://play.google.com/store/apps/details?id=com.norrerex.dailyprayer";
}
