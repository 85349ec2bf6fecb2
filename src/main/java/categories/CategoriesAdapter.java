/*
 * Turns a list of categories into rows, each bound through the generated row binding to its
 * category and to the shared view model. The adapter reads the list it was given without copying
 * it. SearchActivity builds a new adapter for each list it observes rather than changing this one.
 */
package categories;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norrerex.dailyprayer.main.data.models.CategoryData;

import java.util.List;

import databinding.RowCategoriesListBinding;

/** A row per category: its title and, outside search results, its favourite control. */
public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {
    private final List<CategoryData> categories;
    private final HomeViewModel viewModel;
    /**
     * True for search results; the favourite control is then hidden on every row.
     */
    private final boolean isSearchResult;

    public CategoriesAdapter(List<CategoryData> categories, HomeViewModel viewModel, boolean isSearchResult) {
        this.categories = categories;
        this.viewModel = viewModel;
        this.isSearchResult = isSearchResult;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView adds the row view itself.
        return new ViewHolder(RowCategoriesListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binding.setCategory(categories.get(position));
        holder.binding.setViewModel(viewModel);
        // Visibility is set on every bind, so a recycled holder never keeps what an earlier bind
        // left.
        holder.binding.favorite.setVisibility(isSearchResult ? View.GONE : View.VISIBLE);
        // Applies the bindings now, so the row shows its data before it is measured rather than a
        // frame later.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RowCategoriesListBinding binding;

        ViewHolder(RowCategoriesListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
