/*
 * Binds activity_profile_details to the view model's ProfileDetails LiveData. Each pass reads the
 * current value and writes its name, title, operator and description into the button and text
 * views. setViewModel, invalidateAll and LiveData changes each set one dirty bit; LiveData changes
 * are routed through onFieldChange to onDataChanged. executeBindings takes and clears the mask
 * under the lock. Each pass registers the model's LiveData again in slot 0, so a new model's
 * LiveData replaces the old observation.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.gms.ads.AdView;
import com.torderex.soc.R;

import app.profiledetails.ProfileDetails;
import app.profiledetails.ProfileDetailsViewModel;
import app.adapters.BindingAdapters;

public class ProfileDetailsBindingImpl extends ProfileDetailsBinding {
    /**
     * Maps R.id.adView to index 4. The other indices are the root at 0, txtReport at 1,
     * queryAction at 2 and btnQuery at 3, as the private constructor casts them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits: 1 means the details LiveData changed, 2 a new view model, and 4 the invalidateAll request.
     * -1 sets them all.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.adView, 4);
    }

    public ProfileDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    /**
     * Returning true makes the base class schedule a rebind. Any fieldId other than 0 leaves the
     * flags unchanged.
     */
    private boolean onDataChanged(LiveData<ProfileDetails> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setViewModel(ProfileDetailsViewModel profileDetailsViewModel) {
        mViewModel = profileDetailsViewModel;
        synchronized(this) {
            // Raised after the model is stored, so executeBindings() reads the new model.
            mDirtyFlags |= 2L;
        }

        // Id 4 matches the id that setVariable accepts for the view model.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, which drops pending bits 1 and 2. Bit 4 alone still passes
            // the mask of 7, so everything is recomputed.
            mDirtyFlags = 4L;
        }

        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long l = 0L;
        String description = null;
        String title = null;
        String name = null;
        String operator = null;
        synchronized (this) {
            l = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        ProfileDetailsViewModel vm = mViewModel;
        // Any of the three bits triggers a full recompute; a LiveData change alone gives 1 & 7 =
        // 1.
        long dirtyFlags_1 = l & 7L;
        int viewVisibility = 0;
        if (dirtyFlags_1 != 0L) {
            LiveData<ProfileDetails> data = null;
            // With no model, data stays null and the registration in slot 0 is dropped. Every
            // string then stays null and the button is hidden.
            if (vm != null) {
                data = vm.getProfileDetails();
            }

            // Slot 0 here matches case 0 in onFieldChange(), which routes changes to onDataChanged.
            updateLiveDataRegistration(0, data);
            ProfileDetails profileDetails = null;
            if (data != null) {
                profileDetails = data.getValue();
            }

            // A LiveData with no value yet leaves all four strings null.
            if (profileDetails != null) {
                title = profileDetails.getTitle();
                name = profileDetails.getName();
                operator = profileDetails.getOperator();
                description = profileDetails.getDescription();
            }

            // The query button is hidden when there is no operator
            boolean operatorIsEmpty = TextUtils.isEmpty(operator);
            if (dirtyFlags_1 != 0L) {
                if (operatorIsEmpty) {
                    l |= 16L;
                } else {
                    l |= 8L;
                }
            }

            if (operatorIsEmpty) {
                // 8 is View.GONE; otherwise viewVisibility keeps 0, which is View.VISIBLE.
                viewVisibility = 8;
            }
        }

        // With no pending bit, the views are left as they are.
        long l_1 = l & 7L;
        if (l_1 != 0L) {
            BindingAdapters.bindCommandButton(this.btnQuery, name);
            this.btnQuery.setVisibility(viewVisibility);
            BindingAdapters.bindQueryAction(this.queryAction, title);
            // txtReport gets the description first and the name's command text second; reordering
            // changes which call runs last.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtReport, description);
            BindingAdapters.bindCommandText(this.txtReport, name);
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

    private ProfileDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view,
                                      Object[] objects) {
        // localFieldCount 1 reserves the single observed slot, 0, which holds the LiveData.
        super(bindingComponent, view, 1, (AdView)objects[4],
                (Button)objects[3],
                (TextView)objects[2],
                (TextView)objects[1]);
        btnQuery.setTag(null);
        queryAction.setTag(null);
        rootLayout = (ConstraintLayout)objects[0];
        rootLayout.setTag(null);
        txtReport.setTag(null);
        setRootTag(view);
        // Leaves bit 4 pending so the first pass binds whatever model is set.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                // The cast is unchecked; slot 0 only ever holds the LiveData that executeBindings
                // registers.
                return onDataChanged((LiveData<ProfileDetails>)object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 4) {
            setViewModel((ProfileDetailsViewModel) variable);
            return true;
        }
        return false;
    }
}
