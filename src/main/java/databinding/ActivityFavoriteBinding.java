/*
 * Holds the favourites screen's list, loading indicator and ad container, found by id once, plus
 * the view model variable the subclass stores.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norrerex.dailyprayer.R;

import favorites.FavoriteViewModel;

/** Binds layout/activity_favorite. */
public abstract class ActivityFavoriteBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final ProgressBar loadingView;
    public final FrameLayout adContainer;

    protected FavoriteViewModel mViewModel;

    protected ActivityFavoriteBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // findViewById returns null when the layout has no view with this id, and the field then
        // stays null.
        recyclerView = root.findViewById(R.id.recyclerView);
        loadingView = root.findViewById(R.id.loadingView);
        adContainer = root.findViewById(R.id.adContainer);
    }

    public abstract void setViewModel(FavoriteViewModel viewModel);
}
