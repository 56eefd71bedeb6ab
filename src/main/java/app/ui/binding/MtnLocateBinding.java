/*
 * Declares typed fields for the fragment_mtn_localiser layout, a phone EditText and an
 * import-contact Button, plus static inflate helpers that create the binding through
 * ViewDataBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torderex.soc.R;

public abstract class MtnLocateBinding extends ViewDataBinding {
  public final Button btnImportContact;

  public final EditText phone;

  protected MtnLocateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnImportContact, EditText phone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnImportContact = btnImportContact;
    this.phone = phone;
  }

  public static MtnLocateBinding inflate(LayoutInflater inflater) {
    // Falls back to the default binding component registered with DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MtnLocateBinding inflate(LayoutInflater inflater, Object component) {
    // Passes a null parent and attachToRoot false, so the caller must attach the returned root
    // itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mtn_localiser, null, false, component);
  }
}
