/*
 * Binds a ScrollView-rooted layout with a phone field and an import-contact button, with no data
 * variables and no observed fields. Views are mapped into a three-slot array by id, the root is
 * tagged with this binding, and invalidateAll queues the first pass. After each pass,
 * hasPendingBindings returns false until invalidateAll is called again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torderex.soc.R;

public class MtnSendCreditBindingImpl extends MtnSendCreditBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.phone, 1);
    sViewsWithIds.put(R.id.btnImportContact, 2);
  }

  /**
   * Nonzero while a rebind is queued; the constructor's value is overwritten by invalidateAll
   * before the constructor returns.
   */
  private long mDirtyFlags;

  private final ScrollView rootLayout;

  public MtnSendCreditBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private MtnSendCreditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Button) bindings[2], (EditText) bindings[1]);
    this.mDirtyFlags = -1L;
    this.rootLayout = (ScrollView) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Runs last, so the fields and root tag are set before a rebind is queued.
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
    // Only clears the flag; with no variables there is nothing to write to the views.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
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
