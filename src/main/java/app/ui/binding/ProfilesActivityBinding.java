/*
 * Abstract binding for activity_profiles that exposes its tabs, toolbar and view pager; it has no
 * view model or bindable variables.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torderex.soc.R;

public abstract class ProfilesActivityBinding extends ViewDataBinding {

    public final TabLayout tabs;

    public final Toolbar toolbar;

    public final ViewPager viewPager;

    /**
     * Views arrive as TabLayout, Toolbar and ViewPager, the order in which
     * ProfilesActivityBindingImpl passes them.
     */
    protected ProfilesActivityBinding(Object obj, View view, int localFieldCount, TabLayout tabLayout,
                                      Toolbar toolbar, ViewPager viewPager) {
        super(obj, view, localFieldCount);
        this.tabs = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    public static ProfilesActivityBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProfilesActivityBinding inflateWithComponent(LayoutInflater layoutInflater, Object obj) {
        return (ProfilesActivityBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_profiles, null, false, obj);
    }
}
