/*
 * Connects the add-service dialog's layout to its binding: the constructor finds the spinner, the
 * name and code fields and the two buttons by id and hands them to the parent binding. There are
 * no variables or observed values; one dirty bit marks a pending pass, set by invalidateAll and
 * cleared by executeBindings, which writes no view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.databinding.DataBindingComponent;

import com.torderex.soc.R;

/**
 * Binding for the add-service dialog. It has no expressions, and its flags only record a pending
 * pass.
 */
public class FragmentAddServiceDialogBindingImpl extends FragmentAddServiceDialogBinding  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // All five children are found by id, at indexes 1 to 5. The root scroll view is at index
        // 0, giving the 6 slots.
        sViewsWithIds.put(R.id.spinner, 1);
        sViewsWithIds.put(R.id.service_name, 2);
        sViewsWithIds.put(R.id.service_code, 3);
        sViewsWithIds.put(R.id.cancel, 4);
        sViewsWithIds.put(R.id.submit, 5);
    }
    // views
    private final ScrollView rootScroll;

    /**
     * Public entry point: maps the views first, then the private constructor wires them.
     */
    public FragmentAddServiceDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null,
                sViewsWithIds));
    }
    private FragmentAddServiceDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed slots. The casts follow the id indexes: 4 cancel, 3 code, 2 name, 1
        // spinner, 5 submit.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (EditText) bindings[3]
            , (EditText) bindings[2]
            , (Spinner) bindings[1]
            , (Button) bindings[5]
            );
        // The root is cast to ScrollView, so the layout's root must be one or construction fails
        // with a ClassCastException.
        this.rootScroll = (ScrollView) bindings[0];
        // Its layout tag is cleared, and setRootTag marks it with this binding instead.
        this.rootScroll.setTag(null);
        this.setRootTag(root);
        // Leaves one pending pass from construction.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // The single invalidate-all bit keeps hasPendingBindings true until executeBindings clears it.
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
        // Nothing is observed, so there is no change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the bit; there are no views to update.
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
        // With no variables, every id is refused.
        return false;
    }
}
