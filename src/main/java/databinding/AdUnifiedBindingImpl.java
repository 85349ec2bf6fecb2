/*
 * Binding for the ad layout that holds no view fields and binds nothing. Construction only hands
 * the root to ViewDataBinding, and executeBindings is empty.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The mapper's binding for layout/ad_unified, which no screen inflates. */
public class AdUnifiedBindingImpl extends ViewDataBinding {

    public AdUnifiedBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
    }
}
