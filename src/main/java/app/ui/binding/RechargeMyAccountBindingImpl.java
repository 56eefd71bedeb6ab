/*
 * Concrete binding for the recharge layout, which binds no data. It maps the root and the recharge
 * code field, passes the field to the base class and keeps only a dirty flag. The flag starts with
 * all bits set, invalidateAll replaces it with 1 and requests a pass, and executeBindings zeroes
 * it. So hasPendingBindings is true only until a pass follows construction or a later
 * invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.torderex.soc.R;

public class RechargeMyAccountBindingImpl extends RechargeMyAccountBinding {
    /**
     * Static initializers run in textual order, so this map exists before the static block below
     * adds the recharge-code id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.rechargeCode, 1);
    }

    public RechargeMyAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root at index 0 and rechargeCode at index 1 from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is ever registered to report a change.
        return false;
    }

    private RechargeMyAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is the recharge code field, as mapped in sViewsWithIds.
        super(bindingComponent, root, 0, (EditText)bindings[1]);
        rootLayout = (RelativeLayout)bindings[0];
        // The root's mapping tag is cleared before setRootTag links this binding to the root view.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
