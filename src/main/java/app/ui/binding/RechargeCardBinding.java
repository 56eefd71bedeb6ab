/*
 * Declares the typed field for the fragment_moov_rechargementcarte layout, a single rechargeCode
 * EditText, plus static inflate helpers that create the binding through ViewDataBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torderex.soc.R;

public abstract class RechargeCardBinding extends ViewDataBinding {
  public final EditText rechargeCode;

  protected RechargeCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText rechargeCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rechargeCode = rechargeCode;
  }

  public static RechargeCardBinding inflate(LayoutInflater inflater) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RechargeCardBinding inflate(LayoutInflater inflater, Object component) {
    // A null parent with attachToRoot false yields a detached root view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_moov_rechargementcarte, null, false, component);
  }
}
