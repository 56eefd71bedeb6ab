/*
 * Binds fragment_mtn_rechargerautrecompte, which has no bound expressions. The three child views
 * are located by id, and mDirtyFlags only records whether a binding pass is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.torderex.soc.R;

public class RechargeOtherAccountBindingImpl extends RechargeOtherAccountBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1 so that every bit is set until the first executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;
    private final ScrollView rootScrollView;

    static {
        // The ids map to indices 1 to 3, which the private constructor casts as the phone
        // EditText, the Button and the recharge-code EditText; index 0 is the ScrollView root.
        sViewsWithIds.put(R.id.phone, 1);
        sViewsWithIds.put(R.id.btnImportContact, 2);
        sViewsWithIds.put(R.id.rechargeCode, 3);
    }

    public RechargeOtherAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // 4 is the number of views collected, indices 0 to 3.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
    }

    public void invalidateAll() {
        synchronized(this) {
            // 1 is the only bit this class uses; it replaces the initial -1.
            mDirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The layout has no bound expressions, so executeBindings() only clears the flags.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private RechargeOtherAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Index 2 comes first because the superclass takes the button before the two EditTexts.
        super(bindingComponent, view, 0, (Button)objects[2], (EditText)objects[1], (EditText)objects[3]);
        rootScrollView = (ScrollView)objects[0];
        rootScrollView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
