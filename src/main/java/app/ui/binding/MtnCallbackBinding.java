/*
 * Declares typed fields for the fragment_mtn_rappellemoi layout, a phone EditText and an
 * import-contact Button, plus static inflate helpers that build the binding through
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

public abstract class MtnCallbackBinding extends ViewDataBinding {
  public final Button btnImportContact;

  public final EditText phone;

  protected MtnCallbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnImportContact, EditText phone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnImportContact = btnImportContact;
    this.phone = phone;
  }

  public static MtnCallbackBinding inflate(LayoutInflater inflater) {
    // Uses the app-wide default binding component, so callers need not supply one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MtnCallbackBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is detached and
    // gets no parent layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mtn_rappellemoi, null, false, component);
  }
}
