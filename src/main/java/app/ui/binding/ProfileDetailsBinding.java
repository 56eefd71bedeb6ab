package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.torderex.soc.R;

import app.profiledetails.ProfileDetailsViewModel;

public abstract class ProfileDetailsBinding extends ViewDataBinding {
    public final AdView adView;
    public final Button btnQuery;
    public final TextView queryAction;
    public final TextView txtReport;
    protected ProfileDetailsViewModel mViewModel;

    /**
     * The view order is adView, btnQuery, queryAction, txtReport; the two TextViews share a type,
     * so a swap still compiles.
     */
    protected ProfileDetailsBinding(Object component, View root, int localFieldCount,
                                    AdView adView,
                                    Button btnQuery, TextView queryAction,
                                    TextView txtReport) {
        super(component, root, localFieldCount);
        this.adView = adView;
        this.btnQuery = btnQuery;
        this.queryAction = queryAction;
        this.txtReport = txtReport;
    }

    public abstract void setViewModel(ProfileDetailsViewModel profileDetailsViewModel);

    public ProfileDetailsViewModel getViewModel() {
        return mViewModel;
    }

    public static ProfileDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ProfileDetailsBinding inflate(LayoutInflater inflater, Object component) {
        // Inflated without a parent; the caller attaches the returned root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_profile_details, null, false
                , component);
    }
}
