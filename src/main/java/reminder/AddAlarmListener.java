/*
 * Implemented by the alarm list so that a tap on add starts a new alarm.
 */
package reminder;

/** The alarm list's add button. */
public interface AddAlarmListener {
    void onAddAlarm();
}
