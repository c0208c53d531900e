/*
 * Builds one profile card page by scaling the card to fit the screen, then choosing its background
 * and decoration from the style argument, and starting a coroutine collector that fills in the
 * profile. The view model comes from the parent fragment, and the binding is kept so the collector
 * can call generateQRCode and a host can call getBitmapToShare. getBitmapToShare needs the view
 * created and laid out first.
 */
package com.drasaren.tomodoko.ui.profile.card

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentProfileCardBinding
import com.drasaren.tomodoko.utility.ProfileCardUtils
import com.drasaren.tomodoko.utility.RoundQRGenerator
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.getStatusBarHeight
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import kotlinx.coroutines.launch

class ProfileCardFragment : Fragment() {

    internal lateinit var viewModel: ProfileCardViewModel
    lateinit var binding: FragmentProfileCardBinding
    private var shareLink: String? = null

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Scoped to the parent fragment, so every card page under the same parent shares one
        // instance; requireParentFragment throws if there is no parent fragment.
        viewModel = ViewModelProvider(requireParentFragment())[ProfileCardViewModel::class.java]
        val fragment = FragmentProfileCardBinding.inflate(inflater, container, false)
        val root = fragment.root
        setTopPadding(root)

        // If measuring fails, the error is only logged and the card keeps its unscaled size of 1.
        try {
            val screenWidthInDp = resources.displayMetrics.let {
                it.widthPixels / it.density
            }
            val screenHeightInDp = resources.displayMetrics.let {
                it.heightPixels / it.density
            }
            // Scale by width when the space left for the card is relatively taller than the card, otherwise by height
            val scale = if ((screenHeightInDp - 168f) / screenWidthInDp > BG_CARD_HEIGHT_REF_IN_DP / BG_CARD_WIDTH_REF_IN_DP) {
                // For example, on a 360x800 dp screen, (800-168)/360 ≈ 1.76 is above 492/360 ≈
                // 1.37, so the scale is 360/360 = 1.0. On a 400x640 dp screen the ratio is 1.18,
                // so the scale is (640-220)/492 ≈ 0.85.
                screenWidthInDp / BG_CARD_WIDTH_REF_IN_DP
            } else {
                (screenHeightInDp - 220f) / BG_CARD_HEIGHT_REF_IN_DP
            }
            // Scaling changes only how the card is drawn, not its measured layout size, so the
            // scale is not counted in view.width and view.height.
            fragment.cardLayout.scaleX = scale
            fragment.cardLayout.scaleY = scale
        } catch (ex: Exception) {
            logToCrashlytics("cannot auto scale for share card")
            ex.recordExceptionToCrashlytics()
        }

        with(fragment) {
            handleTitleTextView.text = getString(R.string.business_card_my_id_title) + "："
            bindStyle(this)
            bindProfile(this)

            // Assigned only after the style is bound and the collector is launched.
            // getBitmapToShare reads this field, so it must not run before onCreateView.
            binding = fragment
            return root
        }
    }

    private fun bindStyle(fragment: FragmentProfileCardBinding) {
        with(fragment) {
            val background: Int
            val cardDecoType: Int
            val cardStyle = getCardStyle()
            when (cardStyle) {
                "cute" -> {
                    cardDecoType = R.drawable.card_deco_cute
                    background = R.drawable.card_bg_cute
                }

                "dark" -> {
                    // Resource id 0 leaves the decoration ImageView with no drawable, as in the
                    // else branch.
                    cardDecoType = 0
                    background = R.drawable.card_bg_dark
                }

                "pink" -> {
                    cardDecoType = R.drawable.card_deco_pink
                    background = R.drawable.card_bg_pink
                }

                "plus" -> {
                    cardDecoType = R.drawable.card_deco_plus
                    background = R.drawable.card_bg_plus
                }

                "premium" -> {
                    cardDecoType = R.drawable.card_deco_premium
                    background = R.drawable.card_bg_premium
                }

                "bubbleTea" -> {
                    cardDecoType = R.drawable.card_deco_bubbletea
                    background = R.drawable.card_bg_bubbletea
                }

                else -> {
                    cardDecoType = 0
                    background = R.drawable.card_bg
                }
            }

            cardBackground.setBackgroundResource(background)
            cardDeco.setImageResource(cardDecoType)
        }
    }

    private fun bindProfile(fragment: FragmentProfileCardBinding) {
        // The collector runs in the fragment's lifecycleScope and is cancelled when the fragment
        // is destroyed.
        lifecycleScope.launch(block = { ProfileCardCollector(this@ProfileCardFragment, fragment)() })
    }


    /**
     * A null handle becomes an empty string before the link is built. The link is stored in
     * shareLink and also encoded as the QR image.
     */
    internal fun generateQRCode(fragment: FragmentProfileCardBinding, handle: String?) {
        val link = Utils.getShareLink(handle.orEmpty())
        shareLink = link
        // The cast throws if nativeImage returns anything other than a Bitmap.
        val bitmap = RoundQRGenerator.createQRCode(link, 25).nativeImage() as Bitmap
        fragment.qrCodeImageView.setImageBitmap(bitmap)
    }

    /**
     * With no arguments or no style key this returns "classic", which bindStyle handles in its
     * else branch.
     */
    private fun getCardStyle(): String = arguments?.getString(KEY_CARD_STYLE) ?: "classic"


    private fun setTopPadding(root: View) {
        root.setPadding(
            root.paddingLeft,
            root.context.getStatusBarHeight() + root.paddingTop + root.context.convertDpToPx(40f),
            root.paddingRight,
            root.paddingBottom
        )
    }

    companion object {
        private const val TAG = "ProfileCardFragment"
        /**
         * These reference card dimensions set the aspect ratio 492/360 ≈ 1.37 that the scale check
         * compares against.
         */
        private const val BG_CARD_WIDTH_REF_IN_DP = 360f
        private const val BG_CARD_HEIGHT_REF_IN_DP = 492f
    }

    /**
     * Draws the background for the style, stretched to the card's bounds, and then the card view
     * over it, giving one ARGB_8888 image. createBitmap throws if the card has not been laid out
     * and its width or height is 0.
     */
    fun getBitmapToShare(): Bitmap? {
        val view = binding.cardLayout
        val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        ProfileCardUtils.getBackgroundResId(getCardStyle()).let {
            ContextCompat.getDrawable(requireContext(), it)?.apply {
                setBounds(0, 0, view.width, view.height)
                draw(canvas)
            }
        }
        view.draw(canvas)
        return returnedBitmap
    }
}
