/*
 * Binds activity_profiles, which has no bound expressions. The three child views are located by
 * id. mDirtyFlags only records whether a binding pass is pending, and executeBindings clears it
 * without touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torderex.soc.R;

public class ProfilesActivityBindingImpl extends ProfilesActivityBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * There is no initializer; the constructor sets it to -1 before invalidateAll runs.
     */
    private long mDirtyFlags;
    private final CoordinatorLayout rootLayout;

    static {
        // The ids map to indices 1 to 3, which the private constructor casts as Toolbar, TabLayout
        // and ViewPager; index 0 is the root.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tabs, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    public ProfilesActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                       View view) {
        // 4 is the number of views collected, indices 0 to 3.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
    }

    public void invalidateAll() {
        synchronized(this) {
            // 1 is the only bit this class uses.
            mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    /**
     * True from construction until the first executeBindings, and again after each invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    private ProfilesActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (TabLayout)objects[2], (Toolbar)objects[1], (ViewPager)objects[3]);
        // Must precede invalidateAll, which then overwrites the flags with 1.
        this.mDirtyFlags = -1L;
        this.rootLayout = (CoordinatorLayout)objects[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no change is ever handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is rejected.
        return false;
    }
}
