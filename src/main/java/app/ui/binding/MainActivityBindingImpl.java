package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.main.MenuItemModel;
import app.main.ProfileModel;
import app.ui.adapters.BindingAdapters;

public class MainActivityBindingImpl extends MainActivityBinding {

    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    private final NestedScrollView rootScroll;

    public MainActivityBindingImpl(androidx.databinding.e_2 bindingComponent, View view) {
        // 2 slots: the root at index 0 and the RecyclerView at 1. sViewsWithIds is null, so no id
        // map is used.
        this(bindingComponent, view, ViewDataBinding.u(bindingComponent, view, 2, null,
                sViewsWithIds));
    }

    @Override
    public void setViewModel(ProfileModel profileModel) {
        // The model is stored before its flag is raised, so k() reads the new model once it sees
        // the bit.
        mViewModel = profileModel;
        synchronized (this) {
            // Bit 1 marks a new view model; markDirty uses bit 2.
            mDirtyFlags |= 1L;
        }
        c(1);
        super.z();
    }

    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }

        z();
    }

    @Override
    protected void k() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        List<MenuItemModel> items = null;
        ProfileModel profileModel = mViewModel;
        // Mask 3 covers both bits. With no view model, items stays null and the list is still
        // handed null.
        long bits = dirtyFlags & 3L;
        if (bits != 0L && profileModel != null) {
            items = profileModel.getItems();
        }

        if ((dirtyFlags & 3L) != 0L) {
            // Runs whenever either bit was set, even when items is null.
            BindingAdapters.setItems(this.recyclerView, items);
        }
    }

    @Override
    public boolean q() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    private MainActivityBindingImpl(androidx.databinding.e_2 bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (RecyclerView) objects[1]);
        rootScroll = (NestedScrollView) objects[0];
        rootScroll.setTag(null);
        recyclerView.setTag(null);
        C(view);
        markDirty();
    }

    @Override
    protected boolean v(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
