/*
 * Binds one ServiceUi item to the primary and secondary TextViews of a FrameLayout-rooted row.
 * setItem and setVariable store the item and set dirty bit 1, invalidateAll sets bit 2, and either
 * bit makes the next executeBindings read the item's getters and push the results into the views.
 * The flags are snapshotted and cleared under the object lock, so a change made during a pass
 * triggers another pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import services.ServiceUi;

public class ServiceItemBindingImpl extends ServiceItemBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    // No views are located by id; all three slots are filled from the layout tags.
    sViewsWithIds = null;
  }

  private long mDirtyFlags;

  private final FrameLayout rootLayout;

  public ServiceItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots: root 0, secondaryText 1 and primaryText 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ServiceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
    this.mDirtyFlags = -1L;
    primaryText.setTag(null);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    secondaryText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setItem(ServiceUi Item) {
    this.mItem = Item;
    synchronized(this) {
      // ORs instead of assigning so a pending invalidateAll bit (2) survives; after both calls the
      // flags are 3.
      mDirtyFlags |= 1L;
    }
    // Notifies observers of property id 6, the same id that setVariable accepts.
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  public void invalidateAll() {
    synchronized(this) {
      // Bit value 2 means a full refresh; executeBindings treats it like an item change.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the flags together inside the lock, so a setItem that arrives afterward
    // queues a fresh pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String itemOperator = null;
    ServiceUi item = mItem;
    String itemCodeToShow = null;
    String itemName = null;

    // Mask 3 covers both bits. For example, flags 1 from setItem gives 1 & 3 = 1, and flags 2 from
    // invalidateAll gives 2, so both cases rebind.
    if ((dirtyFlags & 3L) != 0) {



        // With a null item all three strings stay null, and the TextViews are given null text.
        if (item != null) {
          // read item.operator
          itemOperator = item.getOperator();
          // read item.codeToShow
          itemCodeToShow = item.getCodeToShow();
          // read item.name
          itemName = item.getName();
        }
    }
    if ((dirtyFlags & 3L) != 0) {

      TextViewBindingAdapter.setText(this.primaryText, itemOperator);
      TextViewBindingAdapter.setText(this.primaryText, itemCodeToShow);
      TextViewBindingAdapter.setText(this.secondaryText, itemName);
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
    // Any other id returns false. A value that is not a ServiceUi fails the cast with a
    // ClassCastException.
    if (variableId == 6) {
      setItem((ServiceUi) variable);
      return true;
    }
    return false;
  }
}
