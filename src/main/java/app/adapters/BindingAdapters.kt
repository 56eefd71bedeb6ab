/*
 * Static binding adapters that push lists, images and labels from binding expressions into views.
 * The three list adapters share one pattern: they take the RecyclerView's current adapter and pass
 * the list on only if it is a ListAdapter, so a screen must set its adapter before the binding
 * runs or the list is dropped until its next change. The text adapters format command strings
 * through string resources.
 */
package app.adapters

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.menu.MenuItemModel
import app.profiles.ProfileUi
import com.torderex.soc.R
import services.ServiceUi

/**
 * The app's binding adapters, called by the binding classes in app.ui.binding. A list goes to the
 * ListAdapter that the screen set on its RecyclerView; null clears it.
 */
object BindingAdapters {

    @JvmStatic
    @BindingAdapter("items")
    fun setItems(view: RecyclerView, items: List<MenuItemModel>?) {
        // The as? cast checks only the ListAdapter class, since element types are erased; no
        // adapter, or another adapter type, ignores the list.
        @Suppress("UNCHECKED_CAST")
        (view.adapter as? ListAdapter<MenuItemModel, *>)?.submitList(items)
    }

    @JvmStatic
    @BindingAdapter("services")
    fun bindServices(view: RecyclerView, services: List<ServiceUi>?) {
        @Suppress("UNCHECKED_CAST")
        (view.adapter as? ListAdapter<ServiceUi, *>)?.submitList(services)
    }

    @JvmStatic
    @BindingAdapter("profiles")
    fun bindProfiles(view: RecyclerView, profiles: List<ProfileUi>?) {
        @Suppress("UNCHECKED_CAST")
        (view.adapter as? ListAdapter<ProfileUi, *>)?.submitList(profiles)
    }

    @JvmStatic
    @BindingAdapter("imageResource")
    fun bindImageResource(view: ImageView, @DrawableRes resId: Int) {
        view.setImageResource(resId)
    }

    /** The title of the action the button runs. */
    @JvmStatic
    @BindingAdapter("queryAction")
    fun bindQueryAction(view: TextView, queryAction: String?) {
        view.text = queryAction
    }

    /** The button's label names what it activates. */
    @JvmStatic
    @BindingAdapter("command")
    fun bindCommandButton(view: Button, command: String?) {
        // A null command becomes an empty string in the formatted label.
        view.text = view.context.getString(R.string.command_button, command.orEmpty())
    }

    /** Adds, under the text already shown, how to run the command. */
    @JvmStatic
    @BindingAdapter("commandText")
    fun bindCommandText(view: TextView, command: String?) {
        // Null or empty leaves the text untouched; otherwise the formatted line follows one blank
        // line.
        if (!command.isNullOrEmpty()) {
            view.append("\n\n" + view.context.getString(R.string.command_text, command))
        }
    }
}
