/*
 * Declares the entry screen's binding: the ad container and separator, the two navigation buttons,
 * and variables for the view model, navigator and activity that the subclass stores.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norrerex.dailyprayer.R;
import com.norrerex.dailyprayer.main.enter.EnterActivity;

import entry.EnterNavigator;
import entry.EnterViewModel;

/** Binds layout/activity_enter: its buttons go to the navigator. */
public abstract class ActivityEnterBinding extends ViewDataBinding {
    public final FrameLayout adContainer;
    public final View adSeparator;
    public final Button btnHome;
    public final Button btnAlarm;

    protected EnterViewModel mViewModel;
    /**
     * Read at click time by the subclass; until it is set, both buttons do nothing.
     */
    protected EnterNavigator mNavigator;
    protected EnterActivity mActivity;

    protected ActivityEnterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        adContainer = root.findViewById(R.id.adContainer);
        adSeparator = root.findViewById(R.id.adSeparator);
        btnHome = root.findViewById(R.id.btnHome);
        btnAlarm = root.findViewById(R.id.btnAlarm);
    }

    public abstract void setViewModel(EnterViewModel viewModel);

    public abstract void setNavigator(EnterNavigator navigator);

    public abstract void setActivity(EnterActivity activity);
}
