/*
 * Abstract binding for fragment_mtn_rechargerautrecompte that exposes the import-contact button
 * and the phone and recharge-code EditTexts; it has no view model.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.torderex.soc.R;

public abstract class RechargeOtherAccountBinding extends ViewDataBinding {
    public final Button btnImportContact;
    public final EditText phone;
    public final EditText rechargeCode;

    /**
     * Views arrive as button, phone and rechargeCode. The two EditTexts share a type, so swapped
     * arguments would still compile.
     */
    protected RechargeOtherAccountBinding(Object obj, View view, int localFieldCount, Button button, EditText editText, EditText editText2) {
        super(obj, view, localFieldCount);
        this.btnImportContact = button;
        this.phone = editText;
        this.rechargeCode = editText2;
    }

    public static RechargeOtherAccountBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RechargeOtherAccountBinding inflateWithComponent(LayoutInflater layoutInflater, Object obj) {
        // The generic return type of inflateInternal is inferred here, so no explicit cast is
        // written.
        return ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_mtn_rechargerautrecompte, null, false, obj);
    }
}
