/*
 * Binds the activity_main layout: executeBindings pushes the ProfileModel's item list into the
 * RecyclerView through BindingAdapters.setItems. setViewModel and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears the mask under the lock, so
 * each batch of changes is applied once.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.menu.MenuItemModel;
import app.main.ProfileModel;
import app.adapters.BindingAdapters;

public class MainActivityBindingImpl extends MainActivityBinding {

    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1 so that every bit is pending; the constructor's invalidateAll then replaces it
     * with 2.
     */
    private long mDirtyFlags = -1L;
    private final NestedScrollView rootScroll;

    public MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // mapBindings collects 2 views, the NestedScrollView root at index 0 and the RecyclerView
        // at index 1, as the private constructor casts them.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null,
                sViewsWithIds));
    }

    @Override
    public void setViewModel(ProfileModel profileModel) {
        // The model is stored before its flag is raised, so executeBindings() reads the new model once it sees
        // the bit.
        mViewModel = profileModel;
        synchronized (this) {
            // Bit 1 marks a new view model; invalidateAll uses bit 2.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, which drops a pending bit 1. Bit 2 alone still passes the
            // mask of 3, so the next pass rebinds everything.
            mDirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        List<MenuItemModel> items = null;
        ProfileModel profileModel = mViewModel;
        // Mask 3 covers both bits; after invalidateAll, 2 & 3 = 2, so the items are read again.
        long bits = dirtyFlags & 3L;
        // With no model, items stays null and setItems still receives null.
        if (bits != 0L && profileModel != null) {
            items = profileModel.getItems();
        }

        if ((dirtyFlags & 3L) != 0L) {
            BindingAdapters.setItems(this.recyclerView, items);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (RecyclerView) objects[1]);
        rootScroll = (NestedScrollView) objects[0];
        rootScroll.setTag(null);
        recyclerView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1, the view model, is accepted; any other id returns false.
        if (variableId == 1) {
            setViewModel((ProfileModel) variable);
            return true;
        }
        return false;
    }
}
