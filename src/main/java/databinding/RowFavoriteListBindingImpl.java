/*
 * Fills a favourite row. The setters only store the category and the view model; executeBindings
 * writes the title and makes a tap report that category as selected.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.norrerex.dailyprayer.main.data.models.CategoryData;

import favorites.FavoriteViewModel;

public class RowFavoriteListBindingImpl extends RowFavoriteListBinding {

    public RowFavoriteListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    public void setCategory(CategoryData category) {
        mCategory = category;
    }

    @Override
    public void setViewModel(FavoriteViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        // Kept in a local so the tap listener reports the category bound now, not one set later.
        CategoryData category = mCategory;
        title.setText(category.getTitle());
        getRoot().setOnClickListener(v -> mViewModel.selectFavorite(category));
    }
}
