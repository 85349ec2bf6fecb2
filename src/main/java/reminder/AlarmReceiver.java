/*
 * Runs when a scheduled alarm broadcast arrives and posts a notification, titled with the app's
 * name, saying that a reminder is due.
 */
package reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.norrerex.dailyprayer.R;

/** A reminder is due: tells the user with a notification on the reminders' channel. */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android O on. Creating one again with the same id does
        // not add a second channel, so doing it on every broadcast keeps a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.alarm_list_title), NotificationManager.IMPORTANCE_HIGH));
        }
        // The id is always 1, so each due reminder replaces the notification left by the previous
        // one. Auto-cancel removes the notification when it is tapped.
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_due))
                .setAutoCancel(true)
                .build());
    }
}
