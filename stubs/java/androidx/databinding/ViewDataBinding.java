/* Small working replacement for the androidx data binding runtime (not served here). */
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

/** A binding of one inflated layout: the subclass copies its variables into the views. */
public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    /** The bindings here observe no LiveData, so there is nothing to tie to the owner's lifecycle. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    }

    public void executePendingBindings() {
        // This always runs the bindings; the library skips them when none are pending.
        executeBindings();
    }

    protected abstract void executeBindings();
}
