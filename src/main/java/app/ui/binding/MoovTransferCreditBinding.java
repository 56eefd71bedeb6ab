/*
 * Typed access to the transfer-credit layout's two text fields and its contact-import button, for
 * code that inflates that layout. A subclass constructor fills the three final fields from views
 * it has already found in the inflated tree, and they are never reassigned. Both inflate overloads
 * reach inflateInternal with the same layout resource, and the one-argument form supplies the
 * default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torderex.soc.R;

/**
 * Exposes the amount field, phone field and contact-import button of its layout. No data variables
 * are bound.
 */
public abstract class MoovTransferCreditBinding extends ViewDataBinding {
  /**
   * Final and set only in the constructor, so each field names the same view for the binding's
   * whole life.
   */
  public final Button btnImportContact;

  public final EditText amount;

  public final EditText phone;

  /**
   * Parameter order (amount, button, phone) differs from field order, and the subclass call must
   * follow it.
   */
  protected MoovTransferCreditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText amount, Button btnImportContact, EditText phone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnImportContact = btnImportContact;
    this.amount = amount;
    this.phone = phone;
  }

  /**
   * Inflated unattached, so the caller adds the root view.
   */
  public static MoovTransferCreditBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is handed on unchanged to inflateInternal.
   */
  @Deprecated
  public static MoovTransferCreditBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_moov_transfertcredit, null, false, component);
  }
}
