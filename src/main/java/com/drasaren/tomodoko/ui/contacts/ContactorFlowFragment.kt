package com.drasaren.tomodoko.ui.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drasaren.tomodoko.databinding.FragmentContactorFlowBinding
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.BaseViewPagerAdapter
import com.drasaren.tomodoko.ui.contacts.veryfy.PhoneNumberVerifyCodeFragment
import com.drasaren.tomodoko.ui.contacts.veryfy.REQUEST_KEY_PHONE_VERIFY_CODE

/**
 * Phone verification flow: number, SMS code, contacts permission, done. Each page reports to
 * "requestKeyContactorFlow": "mbid" carries the sent SMS to the code page, "onBackPressed" steps
 * back (or closes), and an empty result moves on.
 */
class ContactorFlowFragment : BaseOverlayFragment() {

    private val binding get() = mBinding!! as FragmentContactorFlowBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentContactorFlowBinding.inflate(inflater, container, false)
        val pages = arrayListOf<BaseFragment>(
            VerifyPhoneNumberFragment(),
            PhoneNumberVerifyCodeFragment(),
            ContactPermissionFragment(),
            CompleteOnContactsFragment()
        )
        binding.flowViewPager.apply {
            isUserInputEnabled = false
            adapter = BaseViewPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle).apply { setAdapter(pages) }
        }
        childFragmentManager.setFragmentResultListener("requestKeyContactorFlow", viewLifecycleOwner) { _, result ->
            val pager = binding.flowViewPager
            when {
                result.containsKey("mbid") -> {
                    requireActivity().supportFragmentManager.setFragmentResult(REQUEST_KEY_PHONE_VERIFY_CODE, result)
                    pager.currentItem = 1
                }
                result.containsKey("onBackPressed") ->
                    if (pager.currentItem == 1) pager.currentItem = 0 else dismiss()
                pager.currentItem < pages.size - 1 -> pager.currentItem += 1
                else -> dismiss()
            }
        }
        return binding.root
    }
}
