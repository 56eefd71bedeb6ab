/*
 * Abstract binding for activity_service_details that exposes the ad view, the query button, the
 * subtitle and title text views, and a MoovViewModel. setViewModel is abstract. getViewModel
 * returns the mViewModel field as it stands, which is null until a subclass assigns it.
 */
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
    protected ServiceDetailsBinding(Object obj, View root, int localFieldCount, AdView adView,
                                    Button button, TextView textView,
                                    TextView textView2) {
        super(obj, root, localFieldCount);
        this.adView = adView;
        this.btnQuery = button;
        this.subtitleText = textView;
        this.titleText = textView2;
    }

    public abstract void setViewModel(MoovViewModel moovViewModel);

    public MoovViewModel getViewModel() {
        return mViewModel;
    }

    public static ServiceDetailsBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ServiceDetailsBinding inflateWithComponent(LayoutInflater layoutInflater, Object obj) {
        return (ServiceDetailsBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_service_details, null, false
                , obj);
    }
}
