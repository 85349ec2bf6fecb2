/*
 * Holds the custom alarm layout's time button, repeat spinner and save button, found by id once
 * when the binding is built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norrerex.dailyprayer.R;

/** Binds layout/activity_custom_alarm. */
public abstract class ActivityCustomAlarmBinding extends ViewDataBinding {
    public final Button timeButton;
    public final Spinner repeatSpinner;
    public final Button saveButton;

    protected ActivityCustomAlarmBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        timeButton = root.findViewById(R.id.timeButton);
        repeatSpinner = root.findViewById(R.id.repeatSpinner);
        saveButton = root.findViewById(R.id.saveButton);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must set the root as content or
     * add it to a parent itself.
     */
    public static ActivityCustomAlarmBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_custom_alarm, null, false);
    }
}
