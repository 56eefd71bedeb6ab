/*
 * Binds a RelativeLayout-rooted layout with one rechargeCode EditText and no variables. The
 * constructor maps two slots, the root and the field, tags the root with this binding and queues a
 * pass that only clears the dirty flag. hasPendingBindings reports true from construction until
 * that pass runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torderex.soc.R;

public class RechargeCardBindingImpl extends RechargeCardBinding {
  /**
   * Only rechargeCode is found by id; slot 0 is the root, located by its layout tag.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rechargeCode, 1);
  }

  private long mDirtyFlags;

  private final RelativeLayout rootLayout;

  public RechargeCardBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Two slots: the root and rechargeCode.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private RechargeCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (EditText) bindings[1]);
    this.mDirtyFlags = -1L;
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // Locked so a concurrent invalidateAll cannot be seen half-written.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
