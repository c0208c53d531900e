/*
 * Shows a searchable overlay of the country list held by MainActivity and returns the chosen dial
 * code to the caller as a fragment result. The list is read from the activity once, when the view
 * is created. Each search edit submits a filtered copy of that same list to the adapter. Picking a
 * row sends the code and dismisses, and every dismissal also sends an onDismiss marker under the
 * same request key.
 */
package com.drasaren.tomodoko.ui.contacts.country

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.databinding.FragmentCountryCodeBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment

class CountryCodeFragment : BaseOverlayFragment() {
    /**
     * Throws if read before onCreateView sets mBinding.
     */
    private val binding get() = mBinding!! as FragmentCountryCodeBinding
    val countryCodeAdapter by lazy {
        CountryCodeAdapter(::onCountryCode)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentCountryCodeBinding.inflate(inflater, container, false)
        setTopPadding(binding.root)

        // countryData may be null; null is then submitted and the list stays empty.
        val countryData = (requireActivity() as MainActivity).countryData
        val countryList = countryData?.countryList
        countryCodeAdapter.submitList(countryList)

        binding.countryCodeRecyclerview.apply {
            adapter = countryCodeAdapter
            itemAnimator = null
        }

        binding.btnClose.setOnClickListener {
            dismiss()
        }

        binding.countryCodeSearchView.apply {
            onQueryTextSubmit = {
                clearFocus()
            }

            // Filter the country list by the typed query
            onQueryTextChange = { query ->
                countryCodeAdapter.submitList(
                    countryList?.filter {
                        // A null query becomes empty, which every string contains, so clearing the
                        // search shows the whole list again; only the name match ignores case.
                        it.name.contains(query.orEmpty(), ignoreCase = true) || it.dial_code.contains(query.orEmpty())
                    },
                )
            }

            onClose = {
                dismiss()
            }
        }
        return binding.root
    }

    private fun onCountryCode(countryCode: String) {
        setFragmentResult(
            REQUEST_KEY_COUNTRY_CODE,
            bundleOf(
                KEY_COUNTRY_CODE to countryCode,
            ),
        )
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        setFragmentResult(
            REQUEST_KEY_COUNTRY_CODE,
            bundleOf(
                KEY_ON_DISMISS to KEY_ON_DISMISS,
            ),
        )
        super.onDismiss(dialog)
    }

    companion object {
        private const val TAG = "CountryCodeFragment"
    }
}
