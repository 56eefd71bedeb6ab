/*
 * Connects the services screen's layout to its binding fields: the constructor finds the toolbar,
 * tabs, pager and button by id, hands them to the parent binding and tags the root. With no
 * variables or expressions, the only state is one dirty bit that invalidateAll sets and
 * executeBindings clears.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.torderex.soc.R;

/**
 * Binding with no expressions and no observed slots. Its flags only record whether a pass is
 * pending.
 */
public class ActivityServicesBindingImpl extends ActivityServicesBinding  {

    private static final SparseIntArray sViewsWithIds;
    static {
        // All four child views are found by id, at indexes 1 to 4. The root is at index 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tabs, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.fab, 4);
    }
    // views
    private final CoordinatorLayout rootLayout;

    public ActivityServicesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus four views found by id; null means no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null,
                sViewsWithIds));
    }
    private ActivityServicesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed slots, and the casts follow the id indexes set above.
        super(bindingComponent, root, 0
            , (FloatingActionButton) bindings[4]
            , (TabLayout) bindings[2]
            , (Toolbar) bindings[1]
            , (ViewPager) bindings[3]
            );
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // The root's layout tag is cleared, and setRootTag then marks the root with this binding.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Starts with a pending pass, which here only clears the flag.
        this.invalidateAll();
    }

    /**
     * Only the invalidate-all bit exists here. Setting it makes hasPendingBindings report true until executeBindings runs.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only the invalidate bit can be set, so this is true from construction or
            // invalidateAll until executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot is observed, so no change can be reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written; the pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is refused with false.
        return false;
    }
}
