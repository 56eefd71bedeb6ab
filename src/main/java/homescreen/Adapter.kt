/*
 * Shows the home menu items in a RecyclerView. DiffCallback decides which rows change when a new
 * list is submitted, and each bound row both displays its item through data binding and reports
 * taps on it.
 */
package homescreen

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.menu.MenuItemModel
import app.ui.binding.MenuItemBinding

/**
 * The home menu's list: one row per menu item, calling [onClick] with the tapped item.
 */
class Adapter(private val onClick: (MenuItemModel) -> Unit) :
    ListAdapter<MenuItemModel, Adapter.ViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(MenuItemBinding.inflate(LayoutInflater.from(parent.context)))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // The listener is set again on every bind, so a recycled row reports the item it now
        // shows.
        holder.itemView.setOnClickListener { onClick(item) }
        holder.bind(item)
    }

    class ViewHolder(private val binding: MenuItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MenuItemModel) {
            binding.viewModel = item
            binding.executePendingBindings()
        }
    }

    /**
     * Rows are matched by name alone, so two items with the same name count as one row; their
     * contents are compared with equals.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<MenuItemModel>() {
        override fun areItemsTheSame(oldItem: MenuItemModel, newItem: MenuItemModel): Boolean {
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(oldItem: MenuItemModel, newItem: MenuItemModel): Boolean {
            return oldItem == newItem
        }
    }
}
