/*
 * Abstract binding for fragment_mtn_transfert_credit that exposes the amount and phone EditTexts
 * and the import-contact button; it has no view model.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.torderex.soc.R;

public abstract class TransferCreditBinding extends ViewDataBinding {
    public final EditText amount;
    public final Button btnImportContact;
    public final EditText phone;

    /**
     * Views arrive as amount, button and phone. The two EditTexts share a type, so swapped
     * arguments would still compile.
     */
    protected TransferCreditBinding(Object obj, View view, int localFieldCount, EditText editText, Button button,
                                    EditText editText2) {
        super(obj, view, localFieldCount);
        this.amount = editText;
        this.btnImportContact = button;
        this.phone = editText2;
    }

    public static TransferCreditBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TransferCreditBinding inflateWithComponent(LayoutInflater layoutInflater, Object obj) {
        // The generic return type of inflateInternal is inferred here, so no explicit cast is
        // written.
        return ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_mtn_transfert_credit, null, false, obj);
    }
}
