/*
 * Holds the search screen's keyword field, search button and result list. Each view is looked up
 * by id once, from the inflated root, when the binding is built.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norrerex.dailyprayer.R;

/** Binds layout/activity_search. */
public abstract class ActivitySearchBinding extends ViewDataBinding {
    public final EditText keyword;
    public final Button searchButton;
    public final RecyclerView recyclerView;

    protected ActivitySearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // findViewById gives null when the layout has no view with this id, and the final field
        // would then stay null for the binding's whole life.
        keyword = root.findViewById(R.id.keyword);
        searchButton = root.findViewById(R.id.searchButton);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
