/*
 * Footer adapter for the paged message list that shows a spinner while loading, and an error text
 * with a retry button on failure. Paging calls onCreateViewHolder and onBindViewHolder with the
 * current LoadState. Each holder wires the constructor's retry callback once, and bind switches
 * view visibility for each state.
 */
package com.drasaren.tomodoko.ui.chat.room

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemMessageLoadStateFooterBinding

class MessageLoadStateAdapter(
    private val retry: () -> Unit
) : LoadStateAdapter<MessageLoadStateAdapter.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder {
        val adapterItemPostLoadStateFooterBinding =
            AdapterItemMessageLoadStateFooterBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        return ViewHolder(adapterItemPostLoadStateFooterBinding, retry)
    }

    inner class ViewHolder(
        private val binding: AdapterItemMessageLoadStateFooterBinding,
        retry: () -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Set once per holder when it is created, not on every bind.
            binding.btnRetry.setOnClickListener { retry() }
        }

        fun bind(loadState: LoadState) {
            val isError = loadState is LoadState.Error
            // The text is set only on error. In NotLoading, the spinner, button and text are all
            // hidden, so the footer shows nothing.
            if (isError)
                binding.errorMessageTextView.text =
                    binding.errorMessageTextView.context.getString(
                        R.string.load_state_error_message
                    )
            binding.loadingProgress.isVisible = loadState is LoadState.Loading
            binding.btnRetry.isVisible = isError
            binding.errorMessageTextView.isVisible = isError
        }
    }
}
