package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.torderex.soc.R;

import app.servicedetails.MoovViewModel;

public abstract class ServiceDetailsBinding extends ViewDataBinding {
    public final AdView adView;
    public final Button btnQuery;
    public final TextView subtitleText;
    public final TextView titleText;
    protected MoovViewModel mViewModel;

    /**
     * The view order is adView, btnQuery, subtitleText, titleText; the two TextViews share a type,
     * so a swap still compiles.
     */
    protected ServiceDetailsBinding(Object component, View root, int localFieldCount, AdView adView,
                                    Button btnQuery, TextView subtitleText,
                                    TextView titleText) {
        super(component, root, localFieldCount);
        this.adView = adView;
        this.btnQuery = btnQuery;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    public abstract void setViewModel(MoovViewModel moovViewModel);

    public MoovViewModel getViewModel() {
        return mViewModel;
    }

    public static ServiceDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ServiceDetailsBinding inflate(LayoutInflater inflater, Object component) {
        // Inflated without a parent and not attached; the caller places the root view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_service_details, null, false
                , component);
    }
}
