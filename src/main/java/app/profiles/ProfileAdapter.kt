/*
 * Shows ProfileUi rows in a RecyclerView through a data-bound row layout. ListAdapter diffs each
 * new list with the companion callback, matching rows by id and rebinding only rows whose fields
 * changed. A tap passes that row's item to the supplied callback.
 */
package app.profiles

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProfileItemBinding

class ProfileAdapter(private val onItemClicked: (ProfileUi) -> Unit) :
    ListAdapter<ProfileUi, ProfileAdapter.ProfileViewHolder>(ProfileDiffCallback) {

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val profileUi = getItem(position)
        // Set on every bind so that a recycled holder reports the item it shows now, not the one
        // it held before.
        holder.itemView.setOnClickListener { onItemClicked(profileUi) }
        holder.bind(profileUi)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val binding = ProfileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProfileViewHolder(binding)
    }

    class ProfileViewHolder(private var binding: ProfileItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(profile: ProfileUi) {
            binding.viewModel = profile
            // Applies the binding now rather than on the next frame, so the row has the right
            // content before it is measured.
            binding.executePendingBindings()
        }
    }

    companion object ProfileDiffCallback : DiffUtil.ItemCallback<ProfileUi>() {
        override fun areItemsTheSame(oldItem: ProfileUi, newItem: ProfileUi): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: ProfileUi, newItem: ProfileUi): Boolean {
            // Compares all four fields of ProfileUi, the same result as data-class equality.
            return oldItem.id == newItem.id &&
                    oldItem.name == newItem.name &&
                    oldItem.operator == newItem.operator &&
                    oldItem.title == newItem.title
        }
    }

}
