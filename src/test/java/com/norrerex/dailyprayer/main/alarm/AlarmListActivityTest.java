/*
 * Drives the alarm screens under Robolectric. It adds alarms through the custom-alarm screen,
 * checks what AlarmManager schedules and what the list shows, and checks that incomplete input is
 * refused. It also deletes alarms by swipe, posts a notification when an alarm fires, and shares.
 * Each test reaches the list as a user does, through the enter screen's alarm button, and reads
 * started intents, dialogs, toasts and scheduled alarms through shadows.
 */
package com.norrerex.dailyprayer.main.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norrerex.dailyprayer.R;
import com.norrerex.dailyprayer.main.TestSupport;
import com.norrerex.dailyprayer.main.enter.EnterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import constants.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class AlarmListActivityTest {
    private ActivityController<AlarmListActivity> controller;
    private AlarmListActivity alarms;
    private ShadowAlarmManager alarmManager;

    @Before
    public void setUp() throws Exception {
        // Clears the cached repository and factory so this test's view models are built over this
        // test's application.
        TestSupport.forgetRepository();
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        enter.findViewById(R.id.btnAlarm).performClick();
        // Starts the list from the intent the enter button fired, so the list gets the same extras
        // it would get in the app.
        controller = Robolectric.buildActivity(AlarmListActivity.class, shadowOf(enter).getNextStartedActivity()).setup();
        alarms = controller.get();
        // The shadow records every alarm the screens schedule or cancel, which the tests count and
        // fire.
        alarmManager = shadowOf((AlarmManager) alarms.getSystemService(Context.ALARM_SERVICE));
    }

    /** The add button's screen, with a time picked in its dialog. */
    private CustomAlarmActivity openCustomAlarm(int hour, int minute) {
        alarms.findViewById(R.id.addButton).performClick();
        Intent intent = shadowOf(alarms).getNextStartedActivity();
        assertEquals(CustomAlarmActivity.class.getName(), intent.getComponent().getClassName());
        CustomAlarmActivity custom = Robolectric.buildActivity(CustomAlarmActivity.class, intent).setup().get();
        custom.findViewById(R.id.timeButton).performClick();
        // The time button opens a TimePickerDialog; pressing its positive button hands the picked
        // time to the screen.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return custom;
    }

    /** Adds an alarm with the repeat at this spinner position, then comes back to the list. */
    private void addAlarm(int hour, int minute, int repeat) {
        CustomAlarmActivity custom = openCustomAlarm(hour, minute);
        ((Spinner) custom.findViewById(R.id.repeatSpinner)).setSelection(repeat);
        custom.findViewById(R.id.saveButton).performClick();
        // The custom screen finishes only after a save that has both a time and a repeat.
        assertTrue(custom.isFinishing());
        // Pausing and resuming the list lets it pick up the new alarm, as coming back from the
        // custom screen would.
        controller.pause().resume();
    }

    private ListView list() {
        // Idles the main looper first so pending changes to the list are applied before its rows
        // are read.
        ShadowLooper.idleMainLooper();
        return alarms.findViewById(R.id.listView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Drags the row most of the list's width to the right, as a finger does, and lets it slide out. */
    private void swipeAway(int position) {
        ListView list = list();
        View row = list.getChildAt(position);
        int[] at = new int[2];
        list.getLocationOnScreen(at);
        // Starts 10 px inside the list's left edge, at the row's vertical middle, and ends 80% of
        // the width further right; for a 480 px list at x 0 that is 10 to 394.
        float x = at[0] + 10, y = at[1] + row.getTop() + row.getHeight() / 2f, end = x + list.getWidth() * 0.8f;
        long time = SystemClock.uptimeMillis();
        // Down, move and up, 50 ms apart, make one quick horizontal drag across the row.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, end, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, end, y, 0));
        // Two seconds of main-looper time let the slide-out animation and the delete that follows
        // it finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void alarmsAreScheduledAndListed() {
        // A minute ago: the reminders are for the next time that it comes.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -1);
        // Daily, one minute behind now, so its next time is tomorrow and its trigger lands just
        // under a day ahead.
        addAlarm(past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE), 2);
        // Repeat Never, at 21:05.
        addAlarm(21, 5, 1);

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarmManager.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        long now = System.currentTimeMillis();
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            // Every trigger falls within the coming day, and a time that has already passed today
            // is never scheduled in the past.
            assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
        }
        // Exactly one alarm repeats. Whichever has interval 0 is the one-off, and the other must
        // repeat every day.
        assertEquals(AlarmManager.INTERVAL_DAY, scheduled.get(scheduled.get(0).getIntervalMs() == 0 ? 1 : 0).getIntervalMs());

        ListView list = list();
        // Both alarms are listed, and the daily one, added first, is the first row.
        assertEquals(2, list.getChildCount());
        View daily = list.getChildAt(0);
        // Times show as two-digit hour and minute, so 7:05 appears as 07:05.
        assertEquals(String.format("%02d:%02d", past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE)), text(daily, R.id.time));
        // Alarms from the custom screen all carry this title.
        assertEquals("Custom Reminder", text(daily, R.id.title));
        assertEquals("Daily", text(daily, R.id.reminderType));
        assertEquals("Never", text(list.getChildAt(1), R.id.reminderType));
    }

    @Test
    public void aMissingTimeOrRepeatIsRefused() {
        alarms.findViewById(R.id.addButton).performClick();
        CustomAlarmActivity custom = Robolectric.buildActivity(CustomAlarmActivity.class, shadowOf(alarms).getNextStartedActivity()).setup().get();
        // Saving before any time is picked is refused with a toast.
        custom.findViewById(R.id.saveButton).performClick();
        assertEquals("Please select time first.", ShadowToast.getTextOfLatestToast());

        custom = openCustomAlarm(8, 0);
        custom.findViewById(R.id.saveButton).performClick();
        assertEquals("Please select repeat method.", ShadowToast.getTextOfLatestToast());
        // Neither refused save finishes the screen or schedules an alarm.
        assertFalse(custom.isFinishing());
        assertTrue(alarmManager.getScheduledAlarms().isEmpty());
    }

    @Test
    public void swipedAlarmsAreDeletedAndCancelled() {
        // Daily at 06:00 and Never at 22:00; the first swipe removes the 06:00 row, leaving the
        // 22:00 one.
        addAlarm(6, 0, 2);
        addAlarm(22, 0, 1);

        swipeAway(0);
        assertEquals(1, list().getChildCount());
        assertEquals("22:00", text(list().getChildAt(0), R.id.time));
        // A swipe cancels the removed alarm's schedule as well as dropping its row.
        assertEquals(1, alarmManager.getScheduledAlarms().size());

        swipeAway(0);
        assertEquals(0, list().getChildCount());
        assertTrue(alarmManager.getScheduledAlarms().isEmpty());
    }

    @Test
    public void aDueReminderPostsANotification() {
        addAlarm(7, 0, 1);
        // Sends the scheduled broadcast, which reaches the alarm receiver.
        alarmManager.fireAlarm(alarmManager.getScheduledAlarms().get(0));
        // The broadcast is handled on the main looper, so that work has to run before
        // notifications are read.
        ShadowLooper.idleMainLooper();

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        // The notification's title is the app name.
        assertEquals("Daily Prayer", shadowOf(posted.get(0)).getContentTitle().toString());
    }

    @Test
    public void shareSendsTheAppNameAndLink() {
        // The share item starts a send intent whose text is the app name, a newline and the share
        // link.
        shadowOf(alarms).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(alarms).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Daily Prayer\n" + AppConstants.SHARE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
