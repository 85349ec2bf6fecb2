/*
 * Stores the home view model; executeBindings is empty, so screen code has to drive the views
 * directly.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import categories.HomeViewModel;

public class ActivityHomeBindingImpl extends ActivityHomeBinding {

    public ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setViewModel(HomeViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
    }
}
