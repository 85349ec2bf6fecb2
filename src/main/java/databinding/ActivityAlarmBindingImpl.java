/*
 * Binds a root view with no fields or variables; executeBindings applies nothing, so inflating it
 * only wraps the view.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The mapper's binding for layout/activity_alarm, which no screen inflates. */
public class ActivityAlarmBindingImpl extends ViewDataBinding {

    public ActivityAlarmBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
    }
}
