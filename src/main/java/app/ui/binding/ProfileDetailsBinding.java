/*
 * Abstract binding for activity_profile_details that exposes the ad view, the query button, the
 * queryAction and txtReport text views, and a ProfileDetailsViewModel. ProfileDetailsBindingImpl
 * implements setViewModel and fills these views.
 */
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
     * Views arrive as adView, button, queryAction and txtReport. The last two share a type, so
     * swapped arguments would still compile.
     */
    protected ProfileDetailsBinding(Object obj, View root, int localFieldCount,
                                    AdView adView,
                                    Button button, TextView textView,
                                    TextView textView2) {
        super(obj, root, localFieldCount);
        this.adView = adView;
        this.btnQuery = button;
        this.queryAction = textView;
        this.txtReport = textView2;
    }

    public abstract void setViewModel(ProfileDetailsViewModel profileDetailsViewModel);

    public ProfileDetailsViewModel getViewModel() {
        return mViewModel;
    }

    public static ProfileDetailsBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ProfileDetailsBinding inflateWithComponent(LayoutInflater layoutInflater, Object obj) {
        return (ProfileDetailsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_profile_details, null, false
                , obj);
    }
}
