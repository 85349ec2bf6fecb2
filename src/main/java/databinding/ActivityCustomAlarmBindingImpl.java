/*
 * Concrete binding for the custom alarm layout; it has no variables, so executeBindings applies
 * nothing.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityCustomAlarmBindingImpl extends ActivityCustomAlarmBinding {

    public ActivityCustomAlarmBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
    }
}
