/*
 * Fills a menu row from a MenuItemModel: the icon goes through BindingAdapters.bindImageResource,
 * and the title and subtitle come from getTitle and getDesignation. setViewModel and invalidateAll
 * each set one of two dirty bits and request a rebind. executeBindings reads all three getters
 * whenever either bit is set, so every update rewrites the whole row.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.adapters.BindingAdapters;
import app.menu.MenuItemModel;

/**
 * Reads plain getters on the model without observing them. A change inside the model shows only
 * after setViewModel or invalidateAll sets a flag again.
 */
public class MenuItemBindingImpl extends MenuItemBinding  {

    /**
     * Null because every view is found by its binding tag rather than by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final FrameLayout rootLayout;

    public MenuItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: root 0, subtitle 1, icon 2 and title 3, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null,
                sViewsWithIds));
    }
    private MenuItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed, so onFieldChange has no slot to
        // handle and returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.icon.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is invalidate-all. Together with model flag 0x1 it forms the 0x3 mask in executeBindings.
            mDirtyFlags = 0x2L;
        }
        this.requestRebind();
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
    public void setViewModel(MenuItemModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 0x1L;
        }
        // 2 is the same id that setVariable accepts for this model.
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setViewModel that races with this pass
            // sets bit 0x1 again and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringDesignation = null;
        app.menu.MenuItemModel viewModel = this.mViewModel;
        java.lang.String stringTitle = null;
        int viewModelIcon = 0;

        // Either bit triggers the full read; with a null model the locals stay null, null and 0.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.designation
                    stringDesignation = viewModel.getDesignation();
                    // read viewModel.title
                    stringTitle = viewModel.getTitle();
                    // read viewModel.icon
                    viewModelIcon = viewModel.getIcon();
                }
        }
        // For example, after setViewModel(null), dirtyFlags is 0x1. The icon is bound with
        // resource id 0 and both texts are cleared with null; what 0 means is up to
        // bindImageResource.
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.bindImageResource(this.icon, viewModelIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, stringTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, stringDesignation);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value for id 2 that is not a MenuItemModel fails the cast with ClassCastException; any
        // other id returns false and changes nothing.
        if (variableId == 2) {
            setViewModel((MenuItemModel) variable);
            return true;
        }
        return false;
    }
}
