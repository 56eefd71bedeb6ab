/*
 * Shows ServiceUi items as RecyclerView rows: ListAdapter diffs each submitted list with
 * DiffCallback, onCreateViewHolder inflates a data-bound row, and onBindViewHolder fills it and
 * sends clicks on it to the caller's callback.
 */
package services

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ServiceItemBinding

class ServiceAdapter(private val onItemClicked: (ServiceUi) -> Unit) :
    ListAdapter<ServiceUi, ServiceAdapter.ViewHolder>(DiffCallback) {

    /**
     * Runs on each bind, so the click listener is replaced with one capturing the item now at this
     * position, and a recycled row never reports its old item.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val service = getItem(position)
        holder.itemView.setOnClickListener { onItemClicked(service) }
        holder.bind(service)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ServiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(private var binding: ServiceItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(service: ServiceUi) {
            binding.item = service
            // Applies the new item at once rather than on the next frame, so the row is measured
            // with current values.
            binding.executePendingBindings()
        }
    }

    companion object DiffCallback : DiffUtil.ItemCallback<ServiceUi>() {
        override fun areContentsTheSame(oldItem: ServiceUi, newItem: ServiceUi): Boolean {
            return oldItem.operator == newItem.operator &&
                    oldItem.name == newItem.name &&
                    oldItem.codeToShow == newItem.codeToShow &&
                    oldItem.codeToDial == newItem.codeToDial &&
                    oldItem.description == newItem.description &&
                    oldItem.type == newItem.type &&
                    oldItem.fragment == newItem.fragment &&
                    oldItem.smsText == newItem.smsText &&
                    oldItem.id == newItem.id
        }

        /**
         * Matching ids mark the same row; if areContentsTheSame then returns false, that row is
         * rebound in place rather than removed and reinserted.
         */
        override fun areItemsTheSame(oldItem: ServiceUi, newItem: ServiceUi): Boolean {
            return oldItem.id == newItem.id
        }
    }
}
