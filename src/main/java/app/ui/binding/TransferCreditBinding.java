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
     * Views are taken in the order amount, btnImportContact, phone; swapping the two EditTexts compiles but
     * binds the wrong fields.
     */
    protected TransferCreditBinding(Object component, View root, int localFieldCount, EditText amount, Button btnImportContact,
                                    EditText phone) {
        super(component, root, localFieldCount);
        this.amount = amount;
        this.btnImportContact = btnImportContact;
        this.phone = phone;
    }

    public static TransferCreditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TransferCreditBinding inflate(LayoutInflater inflater, Object component) {
        // No parent is given and the view is not attached; the caller places the root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mtn_transfert_credit, null, false, component);
    }
}
