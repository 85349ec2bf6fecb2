/*
 * What the enter screen's implementer does when the user picks Home or the alarm list.
 */
package entry;

/** The enter screen's buttons. */
public interface EnterNavigator {
    void openHome();

    void openAlarm();
}
