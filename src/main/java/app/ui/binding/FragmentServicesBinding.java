/*
 * Declares typed view fields for the services list screen and holds the ServicesViewModel the
 * layout binds to. Subclasses implement setViewModel to store the model in mViewModel and schedule
 * a rebind; getViewModel only reads that field back. inflate passes the parent and attach flag to
 * the inflater and uses the default component unless a caller gives one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torderex.soc.R;

import services.ServicesViewModel;

public abstract class FragmentServicesBinding extends ViewDataBinding {
    public final TextView emptyText;
    public final SwipeRefreshLayout swipeRefresh;
    public final EditText searchTerm;
    public final RecyclerView serviceList;
    /**
     * Null until a subclass's setViewModel stores a model.
     */
    protected ServicesViewModel mViewModel;

    protected FragmentServicesBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView emptyText, SwipeRefreshLayout swipeRefresh, EditText searchTerm, RecyclerView serviceList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
        this.swipeRefresh = swipeRefresh;
        this.searchTerm = searchTerm;
        this.serviceList = serviceList;
    }

    /**
     * An implementation must also mark the variable dirty and request a rebind; otherwise the
     * views keep showing values from the previous model.
     */
    public abstract void setViewModel(ServicesViewModel viewModel);

    public ServicesViewModel getViewModel() {
        return mViewModel;
    }

    public static FragmentServicesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentServicesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentServicesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_services, root, attachToRoot, component);
    }
}
