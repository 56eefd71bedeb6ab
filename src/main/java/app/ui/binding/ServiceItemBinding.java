/*
 * Declares the typed fields for the service_item layout, primary and secondary TextViews, and
 * holds the ServiceUi item the subclass displays. The static inflate helpers build the binding
 * through ViewDataBinding. The two-argument public form uses the default component and can attach
 * the row to a given parent. getItem returns whatever setItem last stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torderex.soc.R;

import services.ServiceUi;

public abstract class ServiceItemBinding extends ViewDataBinding {
  public final TextView primaryText;

  public final TextView secondaryText;

  /**
   * The last item passed to setItem; it may be null, and it is read when the views are rebound.
   */
  protected ServiceUi mItem;

  protected ServiceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView primaryText, TextView secondaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  /**
   * The implementation stores the item, marks it dirty and queues a rebind.
   */
  public abstract void setItem(ServiceUi item);

  public ServiceUi getItem() {
    return mItem;
  }

  public static ServiceItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Unlike the other overloads, this one takes a parent, and can attach the inflated root to it
   * when attachToRoot is true.
   */
  public static ServiceItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.service_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ServiceItemBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.service_item, null, false, component);
  }
}
