/*
 * Exposes the detail layout's web view, found by id once; the binding has no variables to set.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.norrerex.dailyprayer.R;

/** Binds layout/activity_product_detail. */
public abstract class ActivityProductDetailBinding extends ViewDataBinding {
    public final WebView webView;

    protected ActivityProductDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        webView = root.findViewById(R.id.webView);
    }
}
