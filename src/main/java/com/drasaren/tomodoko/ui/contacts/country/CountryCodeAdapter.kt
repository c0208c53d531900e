/*
 * Shows each CountryDetail as a row with its dial code and name, and passes the dial code of a
 * tapped row to the callback given at construction. ItemDiffCallback lets ListAdapter diff each
 * submitted list against the previous one.
 */
package com.drasaren.tomodoko.ui.contacts.country

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemCountryCodeBinding

class CountryCodeAdapter(
    private val onCountryCode: (String) -> Unit,
) :
    ListAdapter<CountryDetail, CountryCodeAdapter.ViewHolder>(ItemDiffCallback()) {
    inner class ViewHolder(private val binding: AdapterItemCountryCodeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CountryDetail) {
            binding.countryCode.setText(item.dial_code)
            binding.countryName.setText(item.name)
            // The listener is set again on each bind, so a recycled row reports the dial code of
            // its current item.
            binding.countryCodeItemView.setOnClickListener { onCountryCode(item.dial_code) }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)

        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
        val binding = AdapterItemCountryCodeBinding.inflate(view, parent, false)
        return ViewHolder(binding)
    }
}
