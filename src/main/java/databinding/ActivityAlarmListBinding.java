/*
 * Declares the alarm list screen's binding: its views are looked up by id once in the constructor,
 * and the view model and listener variables are stored by the subclass.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norrerex.dailyprayer.R;

import reminder.AddAlarmListener;
import reminder.AlarmViewModel;

/** Binds layout/activity_alarm_list: its add button goes to the listener. */
public abstract class ActivityAlarmListBinding extends ViewDataBinding {
    public final ListView listView;
    public final ProgressBar progressBar;
    public final Button addButton;

    protected AlarmViewModel mViewModel;
    /**
     * Read on every add-button click, so a listener set after inflation still takes effect.
     */
    protected AddAlarmListener mListener;

    protected ActivityAlarmListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        listView = root.findViewById(R.id.listView);
        progressBar = root.findViewById(R.id.progressBar);
        addButton = root.findViewById(R.id.addButton);
    }

    public abstract void setViewModel(AlarmViewModel viewModel);

    public abstract void setListener(AddAlarmListener listener);
}
