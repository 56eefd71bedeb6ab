/*
 * Binds the add-service dialog layout: code and name text fields, a spinner, and submit and cancel
 * buttons. Unlike the activity binding, inflate takes a parent and an attach flag and hands both
 * straight to the inflater. A dialog or fragment can therefore inflate against its container
 * without attaching to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torderex.soc.R;

public abstract class FragmentAddServiceDialogBinding extends ViewDataBinding {
    public final Button cancelButton;
    public final EditText serviceCode;
    public final EditText serviceName;
    public final Spinner spinner;
    public final Button submitButton;

    protected FragmentAddServiceDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, Button cancelButton, EditText serviceCode, EditText serviceName, Spinner spinner, Button submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.serviceCode = serviceCode;
        this.serviceName = serviceName;
        this.spinner = spinner;
        this.submitButton = submitButton;
    }

    /**
     * Uses the app-wide default binding component; the four-argument overload lets a caller pass
     * another one.
     */
    public static FragmentAddServiceDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAddServiceDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // When attachToRoot is false, root only supplies layout params, and the caller must add
        // the returned root view to a parent itself.
        return (FragmentAddServiceDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_add_service_dialog, root, attachToRoot, component);
    }
}
