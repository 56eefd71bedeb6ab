/*
 * Keeps a profile list screen in step with a ProfilesViewModel. setViewModel, invalidateAll and
 * the observed LiveData callbacks only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the lock, re-reads only the sources
 * whose bits are set, re-registers them in their observer slots and writes the results to the
 * views. A new model or invalidateAll sets a bit that every group's mask includes, so all three
 * sources are fetched again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.BindingAdapters;
import app.profiles.ProfileUi;
import app.profiles.ProfilesViewModel;

import java.util.List;

/**
 * Binding for a profile list screen with a list, a status text and a swipe refresh. Three LiveData
 * values from the view model are observed in slots 0 to 2.
 */
public class ProfilesBindingImpl extends ProfilesBinding  {

    /**
     * Null means no views are found by id alone, so mapBindings finds views only through their
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public ProfilesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three view slots and no id-only views, so indexes 0 to 2 are exactly the tagged views
        // handed to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null,
                sViewsWithIds));
    }
    private ProfilesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed LiveData slots, matching the cases in onFieldChange. The
        // casts must follow the tag indexes: 2 is the text, 1 the list and 0 the swipe refresh.
        super(bindingComponent, root, 3
            , (TextView) bindings[2]
            , (RecyclerView) bindings[1]
            , (SwipeRefreshLayout) bindings[0]
            );
        // Tags on the bound views are cleared once they have been mapped into the bindings array.
        this.emptyText.setTag(null);
        this.recyclerView.setTag(null);
        this.swipeRefresh.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Sets only the invalidate-all bit (0x10). Every mask tested in executeBindings includes 0x10, so the next
     * pass rewrites all three views.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any bit being set until the next executeBindings zeroes the field under the
        // same lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(ProfilesViewModel viewModel) {
        // Written outside the lock; executeBindings copies it into a local once per pass, after
        // taking the flags.
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x8 is in all three masks (0x19, 0x1a, 0x1c), so the next pass fetches every
            // LiveData again from the new model and registers it afresh.
            this.mDirtyFlags |= 0x8L;
        }
        // The id must be the same one setVariable accepts, so that listeners on this binding hear
        // about the model change.
        this.notifyPropertyChanged(5);
        // Only schedules a pass; the views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateLiveDataRegistration;
        // returning true makes the base class request a rebind, while an unknown slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return this.onChangeProfiles((LiveData<List<ProfileUi>>) object, fieldId);
            case 1 :
                return this.onChangeErrorMessage((LiveData<String>) object, fieldId);
            case 2 :
                return this.onChangeHasError((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole observed value
    private boolean onChangeProfiles(LiveData<List<ProfileUi>> Profiles, int fieldId) {
        // Only field id 0 marks the slot dirty. Any other id returns false and leaves the flags
        // alone.
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is in the 0x1a mask only, so a new message rewrites only the text, not the
     * visibility or the list.
     */
    private boolean onChangeErrorMessage(LiveData<String> ErrorMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is in the 0x1c mask only, so an error-flag change rewrites only the text's
     * visibility.
     */
    private boolean onChangeHasError(LiveData<Boolean> HasError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step, so a change that arrives during the
        // pass sets its bit again and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> liveDataErrorMessage = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> liveDataHasError = null;
        // Read once, so the whole pass works against a single model even if setViewModel runs
        // meanwhile.
        app.profiles.ProfilesViewModel viewModel = this.mViewModel;
        java.lang.String stringErrorMessageGetValue = null;
        java.lang.Boolean liveDataHasErrorGetValue = null;
        java.util.List<app.profiles.ProfileUi> listLiveDataProfilesGetValue = null;
        int booleanViewVISIBLEViewGONE = 0;
        boolean booleanLiveDataHasErrorGetValue = false;
        androidx.lifecycle.LiveData<java.util.List<app.profiles.ProfileUi>> liveDataProfiles = null;

        // 0x1f covers flags 0 to 4, every bit that can be set from outside this method.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x1 | 0x8 | 0x10: the profiles changed, a model was set, or everything was
            // invalidated.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getProfiles()
                        liveDataProfiles = viewModel.getProfiles();
                    }
                    // Runs even when the model is null, so slot 0 is set to null rather than
                    // keeping the previous model's LiveData.
                    this.updateLiveDataRegistration(0, liveDataProfiles);

                if (liveDataProfiles != null) {
                    // read viewModel.getProfiles().getValue()
                    listLiveDataProfilesGetValue = liveDataProfiles.getValue();
                }
            }
            // 0x1a is 0x2 | 0x8 | 0x10 for the error message.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getErrorMessage()
                        liveDataErrorMessage = viewModel.getErrorMessage();
                    }
                    // Slot 1 follows whichever LiveData this pass read, so after a model change
                    // the old model's messages no longer reach onChangeErrorMessage.
                    this.updateLiveDataRegistration(1, liveDataErrorMessage);

                if (liveDataErrorMessage != null) {
                    // read viewModel.getErrorMessage().getValue()
                    stringErrorMessageGetValue = liveDataErrorMessage.getValue();
                }
            }
            // 0x1c is 0x4 | 0x8 | 0x10, the error flag's own bit plus model and invalidate-all.
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getHasError()
                        liveDataHasError = viewModel.getHasError();
                    }
                    // Without this registration, later changes to the error flag would never reach
                    // onChangeHasError.
                    this.updateLiveDataRegistration(2, liveDataHasError);

                if (liveDataHasError != null) {
                    // read viewModel.getHasError().getValue()
                    liveDataHasErrorGetValue = liveDataHasError.getValue();
                }


                // read ViewDataBinding.safeUnbox(viewModel.getHasError().getValue())
                booleanLiveDataHasErrorGetValue = ViewDataBinding.safeUnbox(liveDataHasErrorGetValue);
            // safeUnbox above turns a null or missing error flag into false, so the text ends
            // up GONE.
            if((dirtyFlags & 0x1cL) != 0) {
                if(booleanLiveDataHasErrorGetValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read ViewDataBinding.safeUnbox(viewModel.getHasError().getValue()) ? View.VISIBLE : View.GONE
                booleanViewVISIBLEViewGONE = ((booleanLiveDataHasErrorGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each view is written only when its own source bits are set: text from the error message,
        // visibility from the error flag, list from the profiles.
        if ((dirtyFlags & 0x1aL) != 0) {

            // A null message is also written, so a cleared message does not leave old text on
            // screen.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, stringErrorMessageGetValue);
        }
        // Example: an error-flag change sets 0x4 alone; 0x4 & 0x1c is non-zero but 0x4 & 0x1a and
        // 0x4 & 0x19 are 0, so only the visibility is set.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.emptyText.setVisibility(booleanViewVISIBLEViewGONE);
        }
        // Example: setViewModel sets 0x8, and 0x8 & 0x19 is non-zero, so the list is rebound from
        // the new model together with the text and its visibility.
        if ((dirtyFlags & 0x19L) != 0) {

            // With no model or no value, null is passed to the list adapter.
            BindingAdapters.bindProfiles(this.recyclerView, listLiveDataProfilesGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getProfiles()
        flag 1 (0x2L): viewModel.getErrorMessage()
        flag 2 (0x4L): viewModel.getHasError()
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): ViewDataBinding.safeUnbox(viewModel.getHasError().getValue()) is false
        flag 6 (0x40L): ViewDataBinding.safeUnbox(viewModel.getHasError().getValue()) is true
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only this id is accepted; a value of another type under it fails the cast with a
        // ClassCastException.
        if (variableId == 5) {
            setViewModel((ProfilesViewModel) variable);
            return true;
        }
        return false;
    }
}
