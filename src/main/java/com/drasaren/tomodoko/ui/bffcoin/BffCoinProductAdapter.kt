/*
 * Renders a list of coin products plus two fixed informational rows in a RecyclerView, giving each
 * BffCoinProductUiModel subtype its own row layout. getItemViewType returns a layout resource ID
 * as the view type, onCreateViewHolder maps that ID back to a holder, and onBindViewHolder hands
 * the item to the matching holder. Taps leave through the two constructor callbacks: onPurchase
 * receives the tapped product item, and showWebView receives a link title and URL. ListAdapter
 * diffs each submitted list with ITEM_COMPARATOR, so callers change rows by submitting a new list.
 */
package com.drasaren.tomodoko.ui.bffcoin

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.databinding.AdapterItemBffCoinProductBinding
import com.drasaren.tomodoko.databinding.AdapterItemPrivacyPolicyForProductsBinding
import com.drasaren.tomodoko.databinding.AdapterItemSingleTextInBottomSheetBinding
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class BffCoinProductAdapter(
    private val onPurchase: (BffCoinProductUiModel.ProductItem) -> Unit,
    private val showWebView: (String, String) -> Unit
) : ListAdapter<BffCoinProductUiModel, RecyclerView.ViewHolder>(ITEM_COMPARATOR) {

    /**
     * Using the layout ID as the view type needs no separate constants, and the when needs no else
     * branch because BffCoinProductUiModel is sealed.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is BffCoinProductUiModel.ProductItem -> R.layout.adapter_item_bff_coin_product
            is BffCoinProductUiModel.PrivacyPolicyItem -> R.layout.adapter_item_privacy_policy_for_products
            is BffCoinProductUiModel.BonusIncludedReminderItem -> R.layout.adapter_item_single_text_in_bottom_sheet
        }
    }

    /**
     * The safe casts leave a holder of the wrong type unbound instead of throwing; that can only
     * happen if the view types here and in onCreateViewHolder drift apart.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is BffCoinProductUiModel.ProductItem -> (holder as? ViewHolder)?.bind(item)
            is BffCoinProductUiModel.PrivacyPolicyItem -> (holder as? PrivacyPolicyViewHolder)?.bind()
            is BffCoinProductUiModel.BonusIncludedReminderItem -> (holder as? BonusIncludedReminderViewHolder)?.bind()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // Any view type other than the two checked layouts, which in practice is the privacy
        // policy layout, gets a PrivacyPolicyViewHolder.
        return when(viewType) {
            R.layout.adapter_item_bff_coin_product -> ViewHolder(
                AdapterItemBffCoinProductBinding.inflate(layoutInflater, parent, false)
            )
            R.layout.adapter_item_single_text_in_bottom_sheet -> BonusIncludedReminderViewHolder(
                AdapterItemSingleTextInBottomSheetBinding.inflate(layoutInflater, parent, false)
            )
            else -> PrivacyPolicyViewHolder(
                AdapterItemPrivacyPolicyForProductsBinding.inflate(layoutInflater, parent, false)
            )
        }
    }

    inner class BonusIncludedReminderViewHolder(private val binding: AdapterItemSingleTextInBottomSheetBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Takes no item because BonusIncludedReminderItem carries no data; the text and its
         * theme-based tertiary color are the same for every bind.
         */
        fun bind() {
            binding.apply {
                contentTextView.text =
                    contentTextView.context.getString(
                        R.string.bff_coin_exchange_note_bonus_included_warning_text
                    )
                contentTextView.setTextColor(contentTextView.context.getColorFromTheme(R.attr.colorLabelTertiary))
            }
        }
    }

    inner class PrivacyPolicyViewHolder(private val binding: AdapterItemPrivacyPolicyForProductsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Joins the two link texts into one string and turns each part into its own underlined,
         * tappable link. For example, with a 14-character policy text, the policy spans 0 to 14,
         * the separator 14 to 17, and the terms text starts at 17.
         */
        private fun bindPrivacyPolicyAndTermsOfUse(binding: AdapterItemPrivacyPolicyForProductsBinding) {
            val privacyPolicy =
                binding.root.context.getString(R.string.my_page_fragment_privacy_policy_text_view)
            val termsOfUse =
                binding.root.context.getString(R.string.terms_of_use)

            // Separate them with a vertical bar
            val separator = " | "
            val content = privacyPolicy + separator + termsOfUse

            try {
                val spannableString = SpannableStringBuilder(content)
                val privacyPolicyClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Each span passes its own visible text as the title, and the URL is read
                        // from ToMoConfig when the link is tapped, not when the row is bound.
                        showWebView.invoke(privacyPolicy, ToMoConfig.getPrivacyPolicyUrl())
                    }
                }

                val termsOfUseClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        showWebView.invoke(termsOfUse, ToMoConfig.getTermsOfUseUrl())
                    }
                }

                // Make each part clickable and underlined
                spannableString.apply {
                    // Ranges come from indexOf, the first match in content: the policy text always
                    // matches at 0, and the terms text matches after the separator unless the same
                    // text also appears earlier. EXCLUSIVE_EXCLUSIVE keeps a span from growing
                    // over text inserted at its edges.
                    setSpan(
                        privacyPolicyClickableSpan,
                        content.indexOf(privacyPolicy),
                        content.indexOf(privacyPolicy) + privacyPolicy.length,
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        UnderlineSpan(),
                        content.indexOf(privacyPolicy),
                        content.indexOf(privacyPolicy) + privacyPolicy.length,
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        termsOfUseClickableSpan,
                        content.indexOf(termsOfUse),
                        content.indexOf(termsOfUse) + termsOfUse.length,
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        UnderlineSpan(),
                        content.indexOf(termsOfUse),
                        content.indexOf(termsOfUse) + termsOfUse.length,
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                binding.privacyPolicyAndTermsOfUseTextView.apply {
                    text = spannableString
                    // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan,
                    // so the links would not respond.
                    movementMethod = LinkMovementMethod.getInstance()
                }
            } catch (e: Exception) {
                // If building the spans fails, the error is reported and the row falls back to the
                // plain joined text with no links.
                recordExceptionToCrashlytics(e)
                binding.privacyPolicyAndTermsOfUseTextView.text = content
            }
        }

        fun bind() {
            bindPrivacyPolicyAndTermsOfUse(binding)
        }
    }

    inner class ViewHolder(private val binding: AdapterItemBffCoinProductBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(uiModel: BffCoinProductUiModel.ProductItem) {
            binding.apply {
                // Set price
                btnBuy.apply {
                    // A product without one-time purchase offer details yields null here, so the
                    // button shows no price.
                    text = uiModel.productDetails.oneTimePurchaseOfferDetails?.let {
                        // with(BillingUtils) brings getTrimmedFormattedPrice into scope as an
                        // extension on the offer details.
                        with(BillingUtils) { (it).getTrimmedFormattedPrice() }
                    }
                    // The whole ProductItem, including its ProductDetails, goes to onPurchase.
                    setOnSingleClickListener {
                        onPurchase(uiModel)
                    }
                }
                // Show total amount
                baseAmountTextView.text = uiModel.totalAmount.toString()
                // Show bonus amount
                if (uiModel.hasBonus) {
                    // Both branches set visibility, text and color. Holders are recycled, so a row
                    // would otherwise keep the previous product's values.
                    bonusAmountTextView.isVisible = true
                    bonusAmountTextView.text = "+${uiModel.totalAmount}"
                    bonusAmountTextView.setTextColor(bonusAmountTextView.context.getColorFromTheme(R.attr.textColorPrimary))
                } else {
                    // Without the bonus flag, the text is shown in parentheses and tertiary color
                    // only when bonusAmount is non-zero. For example, 50 shows "(+50)" and 0 hides
                    // the view.
                    bonusAmountTextView.isVisible = uiModel.bonusAmount != 0
                    bonusAmountTextView.text = "(+${uiModel.bonusAmount})"
                    bonusAmountTextView.setTextColor(bonusAmountTextView.context.getColorFromTheme(R.attr.colorLabelTertiary))
                }
            }
        }

        /**
         * Retrieves the context from the binding's root view.
         *
         * @return The context.
         */
        private val context: Context
            get() = binding.root.context
    }

    companion object {
        /**
         * Both callbacks compare with full equality, so an item counts as the same only if every
         * field matches. A product whose amounts or flag change is diffed as a removal plus an
         * insertion, not as an in-place update. Each of the two singleton objects equals only
         * itself.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<BffCoinProductUiModel>() {
            override fun areItemsTheSame(oldItem: BffCoinProductUiModel, newItem: BffCoinProductUiModel): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: BffCoinProductUiModel, newItem: BffCoinProductUiModel): Boolean {
                return oldItem == newItem
            }
        }

        private const val TAG = "BffCoinProductAdapter"
    }
}
