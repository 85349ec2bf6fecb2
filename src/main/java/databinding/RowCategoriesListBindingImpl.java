/*
 * Fills a category row with its title and favourite icon, and wires the row and icon taps to the
 * home view model.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.norrerex.dailyprayer.R;
import com.norrerex.dailyprayer.main.data.models.CategoryData;

import categories.HomeViewModel;

public class RowCategoriesListBindingImpl extends RowCategoriesListBinding {

    public RowCategoriesListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setCategory(CategoryData category) {
        mCategory = category;
    }

    @Override
    public void setViewModel(HomeViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        // Kept in a local so the listeners use the category bound now, even if setCategory stores
        // another one before a tap.
        CategoryData category = mCategory;
        title.setText(category.getTitle());
        // A favourite shows the filled heart and any other category the outline; HomeActivityTest
        // checks the swap after each tap.
        favorite.setImageResource(category.isFavorite() ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
        // A tap on the row body opens the detail screen. The icon is clickable on its own, so a
        // tap on the icon goes to the icon's listener instead.
        getRoot().setOnClickListener(v -> mViewModel.openProductDetail(category));
        favorite.setOnClickListener(v -> mViewModel.toggleFavorite(category));
    }
}
