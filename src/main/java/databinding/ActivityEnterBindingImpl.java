/*
 * Connects the two buttons once, in the constructor, to the navigator's openHome and openAlarm,
 * reading mNavigator on each click so a later setNavigator still takes effect.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.norrerex.dailyprayer.main.enter.EnterActivity;

import entry.EnterNavigator;
import entry.EnterViewModel;

public class ActivityEnterBindingImpl extends ActivityEnterBinding {

    public ActivityEnterBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Each click checks for null, so taps before setNavigator are dropped.
        btnHome.setOnClickListener(v -> {
            if (mNavigator != null) mNavigator.openHome();
        });
        btnAlarm.setOnClickListener(v -> {
            if (mNavigator != null) mNavigator.openAlarm();
        });
    }

    @Override
    public void setViewModel(EnterViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public void setNavigator(EnterNavigator navigator) {
        mNavigator = navigator;
    }

    @Override
    public void setActivity(EnterActivity activity) {
        mActivity = activity;
    }

    @Override
    protected void executeBindings() {
    }
}
