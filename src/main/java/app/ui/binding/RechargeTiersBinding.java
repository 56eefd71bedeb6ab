/*
 * Declares typed fields for the fragment_moov_rechargementtiers layout, namely a phone EditText,
 * an import-contact Button and a rechargeCode EditText, plus static inflate helpers built on
 * ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torderex.soc.R;

public abstract class RechargeTiersBinding extends ViewDataBinding {
  public final Button btnImportContact;

  public final EditText phone;

  public final EditText rechargeCode;

  protected RechargeTiersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnImportContact, EditText phone, EditText rechargeCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnImportContact = btnImportContact;
    this.phone = phone;
    this.rechargeCode = rechargeCode;
  }

  public static RechargeTiersBinding inflate(LayoutInflater inflater) {
    // Supplies the default component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RechargeTiersBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates without a parent and without attaching, so the caller adds the root to a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_moov_rechargementtiers, null, false, component);
  }
}
