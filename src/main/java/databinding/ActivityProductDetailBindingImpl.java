/*
 * Concrete binding for the product detail layout; executeBindings is empty, so binding never
 * writes values into its views.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityProductDetailBindingImpl extends ActivityProductDetailBinding {

    public ActivityProductDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void executeBindings() {
    }
}
