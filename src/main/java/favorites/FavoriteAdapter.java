/*
 * Feeds a RecyclerView from a list of favourite categories. Each holder keeps a favourite-row
 * binding. Binding a position sets that position's category and the shared view model, then
 * executes the bindings at once, so the row is filled before it is shown.
 */
package favorites;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norrerex.dailyprayer.main.data.models.CategoryData;

import java.util.List;

import databinding.RowFavoriteListBinding;

/** A row per favourite, with its title. */
public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {
    /**
     * The caller's list is kept as given and read on every count and bind, so a change to it needs
     * a notify call or a new adapter.
     */
    private final List<CategoryData> favorites;
    private final FavoriteViewModel viewModel;

    public FavoriteAdapter(List<CategoryData> favorites, FavoriteViewModel viewModel) {
        this.favorites = favorites;
        this.viewModel = viewModel;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(RowFavoriteListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binding.setCategory(favorites.get(position));
        holder.binding.setViewModel(viewModel);
        // Runs the bindings now rather than at a later frame, so the title and tap listener match
        // this position as soon as the holder is returned.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }

    /**
     * Keeps the binding so a recycled row can be rebound without looking up its views again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final RowFavoriteListBinding binding;

        ViewHolder(RowFavoriteListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
