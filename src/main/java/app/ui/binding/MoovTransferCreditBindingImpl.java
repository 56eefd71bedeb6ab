/*
 * Binds a ScrollView-rooted layout that holds phone and amount EditTexts and an import-contact
 * Button, and declares no data variables. The public constructor maps the views into a four-slot
 * array and passes them to the superclass. After that, the only mutable state is mDirtyFlags:
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reads it, each under
 * the object lock.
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

public class MoovTransferCreditBindingImpl extends MoovTransferCreditBinding {
  /**
   * Maps each view id to its slot in the bindings array; slot 0 is left for the root, which is
   * found by its layout tag.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.phone, 1);
    sViewsWithIds.put(R.id.btnImportContact, 2);
    sViewsWithIds.put(R.id.amount, 3);
  }

  private long mDirtyFlags;

  private final ScrollView rootLayout;

  public MoovTransferCreditBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private MoovTransferCreditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order differs from parameter order: amount is slot 3, the button slot 2 and phone slot
    // 1.
    super(bindingComponent, root, 0, (EditText) bindings[3], (Button) bindings[2], (EditText) bindings[1]);
    this.mDirtyFlags = -1L;
    this.rootLayout = (ScrollView) bindings[0];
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
