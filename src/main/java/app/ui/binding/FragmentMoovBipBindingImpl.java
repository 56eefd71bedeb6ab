/*
 * Fills the abstract binding's two view fields by id and keeps the scroll view root. The layout
 * binds no variables and observes nothing, so the dirty flags only ever carry the one
 * invalidate-all bit. The constructor sets that bit, requestRebind schedules executeBindings, and
 * executeBindings clears it without touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;

import com.torderex.soc.R;

public class FragmentMoovBipBindingImpl extends FragmentMoovBipBinding  {

    /**
     * Maps view ids to slots in the array that mapBindings returns: phone goes to slot 1 and
     * btnImportContact to slot 2, while slot 0 holds the tagged root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.phone, 1);
        sViewsWithIds.put(R.id.btnImportContact, 2);
    }
    // views
    private final ScrollView rootScroll;

    public FragmentMoovBipBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots, one more than the highest index 2, and no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null,
                sViewsWithIds));
    }
    private FragmentMoovBipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no LiveData or observable is registered. Slot 2 is
        // the button and slot 1 the text field, matching the id map above.
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (EditText) bindings[1]
            );
        this.rootScroll = (ScrollView) bindings[0];
        // Clears the binding tag that the root view carried for mapping.
        this.rootScroll.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        // The single invalidate-all bit keeps hasPendingBindings true until executeBindings clears it.
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered fields there is nothing to react to, and returning false requests no
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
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
        // Every variable id is rejected with false, since this binding has no variables to set.
        return false;
    }
}
