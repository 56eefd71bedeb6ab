/*
 * Holds the single title view of a profile row and the ProfileUi it shows. The row can be inflated
 * with no parent, or with a parent and an attach flag. Subclasses store the model through
 * setViewModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torderex.soc.R;

import app.profiles.ProfileUi;

public abstract class ProfileItemBinding extends ViewDataBinding {
    public final TextView title;
    protected ProfileUi mViewModel;

    protected ProfileItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }

    public abstract void setViewModel(ProfileUi viewModel);

    public ProfileUi getViewModel() {
        return mViewModel;
    }

    public static ProfileItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ProfileItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // No cast is written because inflateInternal's generic result type is inferred from this
        // return type; a layout bound to another class would still fail with ClassCastException
        // here.
        return ViewDataBinding.inflateInternal(inflater, R.layout.profile_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProfileItemBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.profile_item, null, false, component);
    }
}
