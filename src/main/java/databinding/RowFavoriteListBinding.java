/*
 * Gives a favourite row its title view, and holds the category and the favourites view model that
 * its bindings read. Inflate through the static method, set both variables, then execute the
 * pending bindings, as FavoriteAdapter does.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norrerex.dailyprayer.R;
import com.norrerex.dailyprayer.main.data.models.CategoryData;

import favorites.FavoriteViewModel;

/** Binds layout/row_favorite_list: the title and the tap. */
public abstract class RowFavoriteListBinding extends ViewDataBinding {
    public final TextView title;

    protected CategoryData mCategory;
    protected FavoriteViewModel mViewModel;

    protected RowFavoriteListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        title = root.findViewById(R.id.title);
    }

    public abstract void setCategory(CategoryData category);

    public abstract void setViewModel(FavoriteViewModel viewModel);

    /**
     * Inflates row_favorite_list via DataBindingUtil. attachToRoot false lets the RecyclerView
     * attach the row itself.
     */
    public static RowFavoriteListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.row_favorite_list, root, attachToRoot);
    }
}
