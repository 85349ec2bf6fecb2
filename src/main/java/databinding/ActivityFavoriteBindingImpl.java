/*
 * Stores the favourites view model; with executeBindings empty, setting it changes nothing on
 * screen by itself.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import favorites.FavoriteViewModel;

public class ActivityFavoriteBindingImpl extends ActivityFavoriteBinding {

    public ActivityFavoriteBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setViewModel(FavoriteViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
    }
}
