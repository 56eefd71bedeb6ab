/*
 * Binds a ScrollView-rooted layout that exposes a phone field and an import-contact button and
 * carries no data variables. The constructor maps the views by id, registers this binding on the
 * root and queues an initial pass. That pass only clears the dirty flag, because no values are
 * bound to the views.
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

public class MtnLocateBindingImpl extends MtnLocateBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.phone, 1);
    sViewsWithIds.put(R.id.btnImportContact, 2);
  }

  /**
   * Read and written only inside synchronized blocks, so the UI thread and callers of
   * invalidateAll see a consistent value.
   */
  private long mDirtyFlags;

  private final ScrollView rootLayout;

  public MtnLocateBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private MtnLocateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Phone is slot 1 and the button is slot 2, the reverse of the parameter order.
    super(bindingComponent, root, 0, (Button) bindings[2], (EditText) bindings[1]);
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
    // Schedules executeBindings rather than running it immediately.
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
