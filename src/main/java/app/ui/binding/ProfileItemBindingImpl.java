/*
 * Shows ProfileUi.getTitle in the row's title view and keeps the FrameLayout root. The constructor
 * maps the two tagged views, clears their tags and calls invalidateAll, so the first pass binds
 * whatever model is set by then. setViewModel sets bit 0x1, invalidateAll sets bit 0x2, and either
 * one makes executeBindings read the title again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.profiles.ProfileUi;

/**
 * Binds a title from a ProfileUi getter without observing it. It updates only when setViewModel or
 * invalidateAll sets a flag.
 */
public class ProfileItemBindingImpl extends ProfileItemBinding  {

    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final FrameLayout rootLayout;

    public ProfileItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: root 0 and title 1, both found by tag because sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null,
                sViewsWithIds));
    }
    private ProfileItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is invalidate-all. With model flag 0x1 it forms the 0x3 mask in executeBindings.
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
    public void setViewModel(ProfileUi viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 0x1L;
        }
        // 3 is the id that setVariable accepts; callbacks registered on this binding hear of the
        // new model.
        this.notifyPropertyChanged(3);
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
            // Copying and clearing under the lock keeps a concurrent setViewModel for the next
            // pass instead of wiping it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringTitle = null;
        app.profiles.ProfileUi viewModel = this.mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, stringTitle stays null and the title text is cleared.
                if (viewModel != null) {
                    // read viewModel.title
                    stringTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, stringTitle);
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
        // A value of another type for id 3 fails with ClassCastException; any other id returns
        // false.
        if (variableId == 3) {
            setViewModel((ProfileUi) variable);
            return true;
        }
        return false;
    }
}
