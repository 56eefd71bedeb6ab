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
     * Views are taken in the order btnImportContact, phone, rechargeCode; the two EditTexts share a type, so
     * a swap still compiles.
     */
    protected RechargeOtherAccountBinding(Object component, View root, int localFieldCount, Button btnImportContact, EditText phone, EditText rechargeCode) {
        super(component, root, localFieldCount);
        this.btnImportContact = btnImportContact;
        this.phone = phone;
        this.rechargeCode = rechargeCode;
    }

    public static RechargeOtherAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RechargeOtherAccountBinding inflate(LayoutInflater inflater, Object component) {
        // No parent is given and attachToRoot is false, so the caller must place the returned
        // root itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mtn_rechargerautrecompte, null, false, component);
    }
}
