/*
 * Connects the services screen views to three LiveData values of ServicesViewModel: getHasError
 * drives emptyText's visibility, getErrorMessage drives its text, and getServices feeds the list
 * through BindingAdapters.bindServices. Each source owns one local field slot and one dirty bit. A
 * LiveData change, setViewModel or invalidateAll sets bits, requestRebind schedules
 * executeBindings, and that pass recomputes only the views whose mask meets a set bit. The view
 * model and invalidate-all bits are in every mask, so replacing the model refreshes all three
 * views and moves the observers.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.BindingAdapters;

import com.torderex.soc.R;

import java.util.List;

import services.ServiceUi;
import services.ServicesViewModel;

public class FragmentServicesBindingImpl extends FragmentServicesBinding  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only searchTerm is found by id, into slot 3; the other views are found by their binding
        // tags in slots 0 to 2.
        sViewsWithIds.put(R.id.searchTerm, 3);
    }

    public FragmentServicesBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null,
                sViewsWithIds));
    }
    private FragmentServicesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root SwipeRefreshLayout. The local field count of 3 matches LiveData slots
        // 0, 1 and 2 handled in onFieldChange.
        super(bindingComponent, root, 3
            , (TextView) bindings[2]
            , (SwipeRefreshLayout) bindings[0]
            , (EditText) bindings[3]
            , (RecyclerView) bindings[1]
            );
        // Clears the tags that mapBindings used; searchTerm, which was found by id, is left as it
        // is.
        this.emptyText.setTag(null);
        this.swipeRefresh.setTag(null);
        this.serviceList.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Invalidate-all bit 0x10. It is part of every mask in executeBindings.
            mDirtyFlags = 0x10L;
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
    public void setViewModel(ServicesViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 0x8L;
        }
        // 8 is the same id that setVariable accepts for the view model, and notifying it tells
        // callbacks registered on this binding that the variable changed.
        this.notifyPropertyChanged(8);
        // Bit 0x8 is in all three masks, so the next pass re-reads every LiveData from the new
        // model and re-registers its observers.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for getHasError, 1 for
        // getErrorMessage and 2 for getServices. Returning true marks the binding for a rebind.
        switch (localFieldId) {
            case 0 :
                return this.onChangeEmptyVisibility((LiveData<Boolean>) object, fieldId);
            case 1 :
                return this.onChangeSearchTerm((LiveData<String>) object, fieldId);
            case 2 :
                return this.onChangeServices((LiveData<List<ServiceUi>>) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole observed value
    private boolean onChangeEmptyVisibility(LiveData<Boolean> EmptyVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 meets mask 0x19 but not 0x1a or 0x1c, so only emptyText's visibility
                    // is recomputed.
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSearchTerm(LiveData<String> SearchTerm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 meets only mask 0x1a, so the next pass re-reads the error message
                    // and resets emptyText's text.
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeServices(LiveData<List<ServiceUi>> Services, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 meets only mask 0x1c, so only the list is bound again.
                    this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and triggers another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> liveDataSearchTerm = null;
        androidx.lifecycle.LiveData<java.util.List<services.ServiceUi>> liveDataServices_getServices = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> liveDataEmptyVisibility_getHasError = null;
        services.ServicesViewModel viewModel = this.mViewModel;
        java.util.List<services.ServiceUi> listLiveDataServicesGetValue = null;
        java.lang.Boolean booleanLiveDataEmptyVisibilityGetValue = null;
        int booleanViewVISIBLEViewGONE = 0;
        java.lang.String stringSearchTermGetValue = null;
        boolean booleanLiveDataEmptyVisibilityGetValue1 = false;

        // 0x1f covers bits 0 to 4: any of the three sources, the model or invalidate-all.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is invalidate-all, model and getHasError. For example, after only
            // onChangeEmptyVisibility, dirtyFlags is 0x1: 0x1 & 0x19 is nonzero, but 0x1 & 0x1a
            // and 0x1 & 0x1c are zero, so only this branch runs.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getHasError()
                        liveDataEmptyVisibility_getHasError = viewModel.getHasError();
                    }
                    // Runs even when the model is null: a null LiveData releases the observer held
                    // in slot 0, and a new one replaces it. Changes are only observed once a
                    // lifecycle owner is set on the binding.
                    this.updateLiveDataRegistration(0, liveDataEmptyVisibility_getHasError);

                if (liveDataEmptyVisibility_getHasError != null) {
                    // read viewModel.getHasError().getValue()
                    booleanLiveDataEmptyVisibilityGetValue = liveDataEmptyVisibility_getHasError.getValue();
                }


                // read ViewDataBinding.safeUnbox(viewModel.getHasError().getValue())
                booleanLiveDataEmptyVisibilityGetValue1 = ViewDataBinding.safeUnbox(booleanLiveDataEmptyVisibilityGetValue);
            if((dirtyFlags & 0x19L) != 0) {
                if(booleanLiveDataEmptyVisibilityGetValue1) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read ViewDataBinding.safeUnbox(viewModel.getHasError().getValue()) ? View.VISIBLE : View.GONE
                booleanViewVISIBLEViewGONE = ((booleanLiveDataEmptyVisibilityGetValue1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1a is invalidate-all, model and slot 1, which tracks getErrorMessage.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getErrorMessage()
                        liveDataSearchTerm = viewModel.getErrorMessage();
                    }
                    this.updateLiveDataRegistration(1, liveDataSearchTerm);

                if (liveDataSearchTerm != null) {
                    // read viewModel.getErrorMessage().getValue()
                    stringSearchTermGetValue = liveDataSearchTerm.getValue();
                }
            }
            // 0x1c is invalidate-all, model and slot 2, which tracks getServices.
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getServices()
                        liveDataServices_getServices = viewModel.getServices();
                    }
                    this.updateLiveDataRegistration(2, liveDataServices_getServices);

                if (liveDataServices_getServices != null) {
                    // read viewModel.getServices().getValue()
                    listLiveDataServicesGetValue = liveDataServices_getServices.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // A null message clears the text. This also runs when only the model changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, stringSearchTermGetValue);
        }
        // A null value from getHasError unboxes to false, so emptyText stays GONE until the value
        // is true.
        if ((dirtyFlags & 0x19L) != 0) {

            this.emptyText.setVisibility(booleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Receives null when there is no model or the LiveData holds no value yet; how a null
            // is handled is up to bindServices.
            BindingAdapters.bindServices(this.serviceList, listLiveDataServicesGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getHasError()
        flag 1 (0x2L): viewModel.getErrorMessage()
        flag 2 (0x4L): viewModel.getServices()
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): ViewDataBinding.safeUnbox(viewModel.getHasError().getValue()) is false
        flag 6 (0x40L): ViewDataBinding.safeUnbox(viewModel.getHasError().getValue()) is true
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 8 matches notifyPropertyChanged in setViewModel. A value of another type fails the cast
        // with ClassCastException.
        if (variableId == 8) {
            setViewModel((ServicesViewModel) variable);
            return true;
        }
        return false;
    }
}
