/*
 * Abstract binding for fragment_mtn_rechargermoncompte that exposes its recharge-code EditText; it
 * has no view model.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.torderex.soc.R;

public abstract class RechargeMoneyAccountBinding extends ViewDataBinding {
    public final EditText rechargeCode;

    /**
     * Takes the single EditText that RechargeMoneyAccountBindingImpl maps at index 1.
     */
    protected RechargeMoneyAccountBinding(Object obj, View view, int localFieldCount, EditText editText) {
        super(obj, view, localFieldCount);
        this.rechargeCode = editText;
    }

    public static RechargeMoneyAccountBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RechargeMoneyAccountBinding inflateWithComponent(LayoutInflater layoutInflater, Object obj) {
        return (RechargeMoneyAccountBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_mtn_rechargermoncompte, null, false, obj);
    }
}
