/*
 * Binds fragment_mtn_transfert_credit, which has no bound expressions. The three child views are
 * located by id, and mDirtyFlags only records whether a binding pass is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.torderex.soc.R;

public class TransferCreditBindingImpl extends TransferCreditBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final ScrollView rootScroll;
    /**
     * Starts at -1; the constructor's invalidateAll then replaces it with 1, the only bit this
     * class uses.
     */
    private long mDirtyFlags = -1L;

    static {
        // The ids map to indices 1 to 3 as phone, button and amount; index 0 is the ScrollView
        // root.
        sViewsWithIds.put(R.id.phone, 1);
        sViewsWithIds.put(R.id.btnImportContact, 2);
        sViewsWithIds.put(R.id.amount, 3);
    }

    public TransferCreditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // 4 is the number of views collected, indices 0 to 3.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent,
                view, 4, null, sViewsWithIds));
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // There are no bound expressions, so executeBindings() only clears the flags.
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

    private TransferCreditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Passed as 3, 2, 1 because the superclass takes amount first and phone last.
        super(bindingComponent, view, 0, (EditText)objects[3], (Button)objects[2], (EditText)objects[1]);
        rootScroll = (ScrollView)objects[0];
        rootScroll.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
