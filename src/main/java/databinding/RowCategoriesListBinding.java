/*
 * Gives a category row its title text and favourite icon. It also holds the category and the home
 * view model that its bindings read. Row taps call into the view model, so both variables must be
 * set before the bindings run.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norrerex.dailyprayer.R;
import com.norrerex.dailyprayer.main.data.models.CategoryData;

import categories.HomeViewModel;

/** Binds layout/row_categories_list: the title, the favourite state, the taps. */
public abstract class RowCategoriesListBinding extends ViewDataBinding {
    public final TextView title;
    public final ImageView favorite;

    protected CategoryData mCategory;
    protected HomeViewModel mViewModel;

    protected RowCategoriesListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        title = root.findViewById(R.id.title);
        favorite = root.findViewById(R.id.favorite);
    }

    public abstract void setCategory(CategoryData category);

    public abstract void setViewModel(HomeViewModel viewModel);

    /**
     * Inflates row_categories_list through DataBindingUtil, which returns this layout's binding
     * subclass.
     */
    public static RowCategoriesListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.row_categories_list, root, attachToRoot);
    }
}
