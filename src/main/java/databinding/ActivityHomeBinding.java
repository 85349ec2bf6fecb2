/*
 * Holds the home screen's swipe-to-refresh wrapper, list, progress bar and ad container, found by
 * id in the constructor, plus the view model variable.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norrerex.dailyprayer.R;

import categories.HomeViewModel;

/** Binds layout/activity_home. */
public abstract class ActivityHomeBinding extends ViewDataBinding {
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    public final FrameLayout adContainer;

    protected HomeViewModel mViewModel;

    protected ActivityHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The lookups run once here, so the final fields are reused by every later access.
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        recyclerView = root.findViewById(R.id.recyclerView);
        progressBar = root.findViewById(R.id.progressBar);
        adContainer = root.findViewById(R.id.adContainer);
    }

    public abstract void setViewModel(HomeViewModel viewModel);
}
