/*
 * Gives typed access to a menu row's icon, title and subtitle and holds its MenuItemModel.
 * Subclasses store the model through setViewModel and rebind. inflate builds the row with no
 * parent, so the root's layout attributes from the layout file are ignored until the row is added
 * to a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torderex.soc.R;

import app.menu.MenuItemModel;

public abstract class MenuItemBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;
    /**
     * Null until setViewModel stores a model; with null, the subclass binds empty text and icon
     * resource 0.
     */
    protected MenuItemModel mViewModel;

    protected MenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView title, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    public abstract void setViewModel(MenuItemModel viewModel);

    public MenuItemModel getViewModel() {
        return mViewModel;
    }

    public static MenuItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MenuItemBinding inflate(LayoutInflater inflater, Object component) {
        return (MenuItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.menu_item, null, false, component);
    }
}
