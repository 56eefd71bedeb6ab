/*
 * Binds a MoovViewModel's details LiveData to the title and subtitle text views of a detail
 * screen. setViewModel, invalidateAll and a change in the observed details each set a bit in
 * mDirtyFlags and lead to a rebind. executeBindings then takes and clears the bits under the lock,
 * re-reads the details from the current model, registers the LiveData again in slot 0 and writes
 * the title and description. Because one mask covers every bit, any trigger rewrites both views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.servicedetails.MoovDetails;
import app.servicedetails.MoovViewModel;

import com.google.android.gms.ads.AdView;
import com.torderex.soc.R;

/**
 * Binding for a detail screen. Title and subtitle come from a single details LiveData in slot 0.
 * The ad view and the button are only looked up.
 */
public class ServiceDetailsBindingImpl extends ServiceDetailsBinding  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The ad view and the button are found by id at indexes 3 and 4, after the tagged views 0
        // to 2. This is why mapBindings asks for 5.
        sViewsWithIds.put(R.id.adView, 3);
        sViewsWithIds.put(R.id.btn, 4);
    }
    // views
    private final ConstraintLayout rootLayout;

    public ServiceDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null,
                sViewsWithIds));
    }
    /**
     * The arguments follow the base constructor's order, not the slot order, so each cast must
     * match the parameter it fills.
     */
    private ServiceDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed LiveData slot, the details.
        super(bindingComponent, root, 1
            , (AdView) bindings[3]
            , (Button) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // Only the views found by tag have their tags cleared here; the ad view and the button
        // were found by id.
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.setRootTag(root);
        // Runs last, so the first pass sees fully built fields and writes both texts.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the invalidate-all bit, and it falls inside the 0x7 mask used in executeBindings.
            mDirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any bit being set until executeBindings zeroes the field under the same
            // lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(MoovViewModel viewModel) {
        // Written outside the lock; executeBindings copies it into a local once per pass.
        this.mViewModel = viewModel;
        synchronized(this) {
            // Flag 0x2 marks a new model. It is covered by the 0x7 mask, so the details are
            // re-read and re-registered.
            this.mDirtyFlags |= 0x2L;
        }
        // The id must be the same one setVariable accepts, so that listeners on this binding hear
        // about the model change.
        this.notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, matching the single observed field passed to the base constructor.
        switch (localFieldId) {
            case 0 :
                return this.onChangeDetails((LiveData<MoovDetails>) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole observed value
    private boolean onChangeDetails(LiveData<MoovDetails> Details, int fieldId) {
        // Any field id other than 0 is ignored and does not lead to a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a change during the pass sets
        // its bit again and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<app.servicedetails.MoovDetails> liveDataDetails = null;
        java.lang.String detailsTitle = null;
        java.lang.String detailsDescription = null;
        app.servicedetails.MoovViewModel viewModel = this.mViewModel;
        app.servicedetails.MoovDetails detailsGetValue = null;

        // 0x7 covers all three flags, so any change re-reads the details and rewrites both text
        // views.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getDetails()
                        liveDataDetails = viewModel.getDetails();
                    }
                    // Runs even without a model, so slot 0 is cleared and an earlier model's
                    // details stop triggering rebinds.
                    this.updateLiveDataRegistration(0, liveDataDetails);

                // getValue is null until the LiveData holds a value, and both texts then stay
                // null.
                if (liveDataDetails != null) {
                    // read viewModel.getDetails().getValue()
                    detailsGetValue = liveDataDetails.getValue();
                }
            }


                // When the details value is null, title and description both stay null and are
                // still pushed to the views.
                if (detailsGetValue != null) {
                    // read viewModel.getDetails().getValue().getTitle()
                    detailsTitle = detailsGetValue.getTitle();
                    // read viewModel.getDetails().getValue().getDescription()
                    detailsDescription = detailsGetValue.getDescription();
                }
        }
        // Example: a details change sets 0x1, and 0x1 & 0x7 is 1, so the value is read again and
        // both texts are written, even if only one of them differs.
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, detailsTitle);
            TextViewBindingAdapter.setText(this.subtitleText, detailsDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getDetails()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only this id is accepted; a value of another type under it fails the cast with a
        // ClassCastException.
        if (variableId == 7) {
            setViewModel((MoovViewModel) variable);
            return true;
        }
        return false;
    }
}
