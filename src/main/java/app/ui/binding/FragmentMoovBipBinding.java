/*
 * Exposes the phone input field and the import-contact button of its layout as final fields. In
 * this package, FragmentMoovBipBindingImpl is the subclass that finds these views and passes them
 * to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torderex.soc.R;

public abstract class FragmentMoovBipBinding extends ViewDataBinding {
    public final Button importContactButton;
    public final EditText phoneInput;

    protected FragmentMoovBipBinding(Object _bindingComponent, View _root, int _localFieldCount, Button importContactButton, EditText phoneInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.importContactButton = importContactButton;
        this.phoneInput = phoneInput;
    }

    public static FragmentMoovBipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMoovBipBinding inflate(LayoutInflater inflater, Object component) {
        // With a null parent and no attach, the root view's layout attributes from the layout file
        // are ignored until a parent adds it.
        return (FragmentMoovBipBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_moov_bip, null, false, component);
    }
}
