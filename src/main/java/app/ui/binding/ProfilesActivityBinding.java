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

    protected ProfilesActivityBinding(Object component, View root, int localFieldCount, TabLayout tabs,
                                      Toolbar toolbar, ViewPager viewPager) {
        super(component, root, localFieldCount);
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    public static ProfilesActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProfilesActivityBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_profiles, null, false, component);
    }
}
