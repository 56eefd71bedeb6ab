/*
 * Binds a ScrollView-rooted layout with phone and rechargeCode fields and an import-contact
 * button, with no bound variables. The constructor maps the views into a four-slot array,
 * registers this binding on the root and queues one rebind. mDirtyFlags is the only mutable state:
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

public class RechargeTiersBindingImpl extends RechargeTiersBinding {
  /**
   * Gives phone slot 1, the button slot 2 and rechargeCode slot 3; slot 0 is the tagged root.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.phone, 1);
    sViewsWithIds.put(R.id.btnImportContact, 2);
    sViewsWithIds.put(R.id.rechargeCode, 3);
  }

  private long mDirtyFlags;

  private final ScrollView rootLayout;

  public RechargeTiersBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Four slots: the root plus the three id-mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private RechargeTiersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts must match the slot numbers above, or construction fails with a
    // ClassCastException.
    super(bindingComponent, root, 0, (Button) bindings[2], (EditText) bindings[1], (EditText) bindings[3]);
    // Starts with all bits set, then invalidateAll replaces this with 1 and queues the first pass.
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
    // No variables are declared, so every id returns false.
    return false;
  }
}
