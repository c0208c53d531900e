/*
 * Offers a first-purchase coin bonus by reading the coin amount and product id from its arguments.
 * It shows the base amount, an equal bonus and two instruction lines. Confirming starts a purchase
 * of that product and closes the sheet. The billing view model is fetched from the activity scope
 * in onCreateView, which runs before the confirm button exists.
 */
package com.drasaren.tomodoko.ui.bffcoin

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.billing.BillingViewModel
import com.drasaren.tomodoko.databinding.BottomSheetFirstPurchaseBonusBinding
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.ui.ListedInfoAdapter
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class BffCoinFirstPurchaseBottomSheet : BaseNoncollapsibleBottomSheet() {

    private val binding get() = mBinding!! as BottomSheetFirstPurchaseBonusBinding

    /**
     * Falls back to 100 only when there are no arguments; with arguments lacking the key, getInt
     * yields 0.
     */
    private val coinAmount get() = arguments?.getInt(KEY_COIN_AMOUNT) ?: 100
    /**
     * Defaults to the 100-coin product both when the key is absent and when there are no
     * arguments.
     */
    val productId get() = arguments?.getString(KEY_PRODUCT_ID, "bff.coins_100") ?: "bff.coins_100"

    lateinit var billingViewModel: BillingViewModel

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Activity-scoped, so this sheet shares one instance with anything else in the host
        // activity that uses it.
        billingViewModel = ViewModelProvider(requireActivity())[BillingViewModel::class.java]
        mBinding = BottomSheetFirstPurchaseBonusBinding.inflate(inflater, container, false)
        binding.baseAmountTextView.text = coinAmount.toString()
        // The bonus mirrors the base amount, e.g. 100 shows as "100" and "+ 100".
        binding.bonusAmountTextView.text = "+ $coinAmount"
        val adapter = ListedInfoAdapter()
        adapter.submitList(listOf(
            getString(R.string.first_purchase_bonus_pop_up_instruction, coinAmount.toString()),
            getString(R.string.first_purchase_bonus_pop_up_instruction_2, coinAmount.toString())
        ))
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null
        // confirm
        binding.btnConfirm.setOnSingleClickListener {
            billingViewModel.buyOneTimeProduct(
                requireActivity(),
                productId
            )
            // Dismissed as soon as the purchase call returns, not after the purchase completes.
            dismiss()
        }
        return binding.root
    }
}
