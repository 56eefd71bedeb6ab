/*
 * Gives typed access to the four views of the services activity layout: an add button, tabs, a
 * toolbar and a view pager. Both inflate calls build the view tree with no parent and return the
 * binding that the data binding library maps to that layout. Callers then use the public fields
 * instead of looking up views by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.torderex.soc.R;

public abstract class ActivityServicesBinding extends ViewDataBinding {
    public final FloatingActionButton addButton;
    public final TabLayout tabs;
    public final Toolbar toolbar;
    public final ViewPager viewPager;

    protected ActivityServicesBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton addButton, TabLayout tabs, Toolbar toolbar, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    public static ActivityServicesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityServicesBinding inflate(LayoutInflater inflater, Object component) {
        // The cast holds only while this layout resolves to a subclass of this type. With no
        // parent, the inflater ignores the root view's own layout params.
        return (ActivityServicesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_services, null, false, component);
    }
}
