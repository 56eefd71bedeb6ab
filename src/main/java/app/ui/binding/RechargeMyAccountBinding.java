/*
 * Typed access to the recharge-my-account layout's single recharge-code field. A subclass
 * constructor supplies the field after mapping the inflated views. Both inflate overloads lead to
 * inflateInternal with that layout and no parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.torderex.soc.R;

public abstract class RechargeMyAccountBinding extends ViewDataBinding {
    public final EditText rechargeCode;

    protected RechargeMyAccountBinding(Object component, View root, int localFieldCount, EditText rechargeCode) {
        super(component, root, localFieldCount);
        this.rechargeCode = rechargeCode;
    }

    /**
     * Uses the process-wide default binding component.
     */
    public static RechargeMyAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RechargeMyAccountBinding inflate(LayoutInflater inflater, Object component) {
        // No parent is given and the view is not attached; the caller places the root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mtn_rechargermoncompte, null, false, component);
    }
}
