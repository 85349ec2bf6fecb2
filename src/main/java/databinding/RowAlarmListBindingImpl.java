/*
 * Fills an alarm row. setAlarm only stores the alarm, and executeBindings writes its time, title
 * and repeat type into the row's text views.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.norrerex.dailyprayer.main.data.models.AlarmData;

public class RowAlarmListBindingImpl extends RowAlarmListBinding {

    public RowAlarmListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setAlarm(AlarmData alarm) {
        // Only stores the alarm; the texts change when the pending bindings are executed.
        mAlarm = alarm;
    }

    @Override
    protected void executeBindings() {
        time.setText(mAlarm.getTime());
        title.setText(mAlarm.getTitle());
        reminderType.setText(mAlarm.getReminderType());
    }
}
