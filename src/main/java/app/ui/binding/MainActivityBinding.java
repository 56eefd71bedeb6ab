/*
 * Abstract binding for the activity_main layout that exposes its RecyclerView and a ProfileModel
 * view model. MainActivityBindingImpl implements setViewModel and binds the model's items.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torderex.soc.R;

public abstract class MainActivityBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    /**
     * Written by setViewModel in MainActivityBindingImpl and read there by executeBindings.
     */
    protected app.main.ProfileModel mViewModel;

    protected MainActivityBinding(Object obj, View root, int localFieldCount,
                                  RecyclerView recyclerView) {
        super(obj, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(app.main.ProfileModel profileModel);
    public app.main.ProfileModel getViewModel() {
        return mViewModel;
    }
    public static MainActivityBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MainActivityBinding inflateWithComponent(LayoutInflater layoutInflater, Object obj) {
        return (MainActivityBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_main, null, false
                , obj);
    }
}
