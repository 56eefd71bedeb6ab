/*
 * Binds fragment_mtn_rechargermoncompte, which has no bound expressions. The EditText is located
 * by id, and mDirtyFlags only records whether a pass is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.torderex.soc.R;

public class RechargeMoneyAccountBindingImpl extends RechargeMoneyAccountBinding {
    /**
     * Maps R.id.rechargeCode to index 1; index 0 is the RelativeLayout root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1; the constructor's invalidateAll then replaces it with 1, the only bit this
     * class uses.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.rechargeCode, 1);
    }

    public RechargeMoneyAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // 2 is the number of views collected, indices 0 and 1.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, sViewsWithIds));
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from a model, so executeBindings() only resets the flags.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        return;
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

    /**
     * No observed fields are registered, so no change is handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private RechargeMoneyAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objects) {
        super(bindingComponent, view, 0, (EditText)objects[1]);
        rootLayout = (RelativeLayout)objects[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * There are no variables, so every id is rejected.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
