/*
 * Abstract binding for fragment_profiles that exposes the empty-state text, the RecyclerView, the
 * SwipeRefreshLayout and a ProfilesViewModel. Unlike the activity bindings here, inflate takes a
 * parent and an attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torderex.soc.R;

public abstract class ProfilesBinding extends ViewDataBinding {
    public final TextView emptyText;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    protected app.profiles.ProfilesViewModel mViewModel;

    /**
     * Views arrive as emptyText, recyclerView and swipeRefresh.
     */
    protected ProfilesBinding(Object obj, View root, int localFieldCount,
                              TextView textView, RecyclerView recyclerView,
                              SwipeRefreshLayout swipeRefreshLayout) {
        super(obj, root, localFieldCount);
        this.emptyText = textView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefreshLayout;
    }

    public abstract void setViewModel(app.profiles.ProfilesViewModel profilesViewModel);

    public app.profiles.ProfilesViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The parent supplies layout params for the root; with attachToParent true, the root is also
     * added to it.
     */
    public static ProfilesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                               boolean attachToParent) {
        return inflateWithComponent(layoutInflater, viewGroup, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ProfilesBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (ProfilesBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_profiles, viewGroup,
                attachToParent, obj);
    }
}
