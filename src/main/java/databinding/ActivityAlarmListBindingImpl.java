/*
 * Stores the binding variables and connects the add button once, in the constructor;
 * executeBindings has nothing to apply.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import reminder.AddAlarmListener;
import reminder.AlarmViewModel;

public class ActivityAlarmListBindingImpl extends ActivityAlarmListBinding {

    public ActivityAlarmListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        addButton.setOnClickListener(v -> {
            // A click before setListener is ignored rather than failing.
            if (mListener != null) mListener.onAddAlarm();
        });
    }

    @Override
    public void setViewModel(AlarmViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public void setListener(AddAlarmListener listener) {
        mListener = listener;
    }

    @Override
    protected void executeBindings() {
    }
}
