/*
 * Gives an alarm row its time, title and repeat-type text views, plus the alarm those views show.
 * Callers inflate through the static method, set the alarm, then execute the pending bindings,
 * which copy the alarm into the views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norrerex.dailyprayer.R;
import com.norrerex.dailyprayer.main.data.models.AlarmData;

/** Binds layout/row_alarm_list. */
public abstract class RowAlarmListBinding extends ViewDataBinding {
    public final TextView time;
    public final TextView title;
    public final TextView reminderType;

    /**
     * Set by setAlarm and read when the bindings execute, so it must be set before they run.
     */
    protected AlarmData mAlarm;

    protected RowAlarmListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        time = root.findViewById(R.id.time);
        title = root.findViewById(R.id.title);
        reminderType = root.findViewById(R.id.reminderType);
    }

    public abstract void setAlarm(AlarmData alarm);

    /**
     * DataBindingUtil returns this layout's binding class. Adapters pass attachToRoot false,
     * because the list attaches the row itself.
     */
    public static RowAlarmListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.row_alarm_list, root, attachToRoot);
    }
}
