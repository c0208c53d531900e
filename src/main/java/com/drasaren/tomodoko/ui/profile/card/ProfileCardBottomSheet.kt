/*
 * Shows the profile card bottom sheet. onCreateView inflates the layout, scales the card to the
 * screen width, wires the close button and the social media list, binds the profile and the theme,
 * and then stores the binding. The profile observer is tied to the view lifecycle, so its updates
 * stop when the view is destroyed. generateQRCode turns a handle into a share link, keeps that
 * link in shareLink and shows the QR bitmap. The theme drawables come from the saved app theme id,
 * which is read once when the view is built.
 */
package com.drasaren.tomodoko.ui.profile.card

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.drasaren.tomodoko.databinding.BottomSheetProfileCardBinding
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.ui.invitation.SocialMediaListAdapter
import com.drasaren.tomodoko.ui.marker.ViewActionLambda
import com.drasaren.tomodoko.ui.photolocation.PhotoLocationClickListener
import com.drasaren.tomodoko.ui.profile.FunctionObserver
import com.drasaren.tomodoko.utility.AppSharingUtils
import com.drasaren.tomodoko.utility.RoundQRGenerator
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * A Bottom Sheet showing the profile card with its QR code and sharing options.
 */
class ProfileCardBottomSheet : BaseNoncollapsibleBottomSheet() {

    /**
     * Scoped to this fragment and built by the factory from ProfileCardViewModelFactoryProvider.
     */
    internal val viewModel: ProfileCardViewModel by viewModels(
        factoryProducer = ProfileCardViewModelFactoryProvider(this),
    )

    /**
     * Casts the base class's mBinding on every read, so it is usable only after onCreateView
     * assigns mBinding.
     */
    private val binding: BottomSheetProfileCardBinding
        get() = mBinding as BottomSheetProfileCardBinding

    private fun bindCard(binding: BottomSheetProfileCardBinding) {
        bindProfile(binding)
        bindTheme(binding)
    }

    private fun bindProfile(binding: BottomSheetProfileCardBinding) {
        viewModel.selfProfile.observe(
            viewLifecycleOwner,
            FunctionObserver(1, ViewActionLambda(12, binding, this)),
        )
    }

    private fun bindSocialMediaOptions(
        binding: BottomSheetProfileCardBinding
    ) {
        val adapter = SocialMediaListAdapter(ShareMediaOptionHandler(this))
        adapter.submitList(
            AppSharingUtils.getSupportedSocialMedia(binding.root.context)
        )
        binding.recyclerView.adapter = adapter
        // With no item animator, list updates draw without change animations.
        binding.recyclerView.itemAnimator = null
    }

    /**
     * Reads the theme id once per view. Ids 1 to 4 each pick their own pair, and any other id,
     * such as an unset theme, takes the else pair.
     */
    private fun bindTheme(binding: BottomSheetProfileCardBinding) {
        // Card background and decoration drawables per app theme; 0 clears the decoration
        val (bg, deco) = when (SharedPrefUtils.getAppThemeId()) {
            1 -> 2131231109 to 2131231806
            2 -> 2131231110 to 0
            3 -> 2131231119 to 2131231807
            4 -> 2131231108 to 2131231805
            else -> 2131231111 to 0
        }

        binding.cardBackground.setBackgroundResource(bg)

        binding.cardDeco.setImageResource(deco)
    }

    /**
     * Holds the last link made by generateQRCode. It stays null until a QR code has been
     * generated.
     */
    private var shareLink: String? = null

    fun generateQRCode(
        binding: BottomSheetProfileCardBinding,
        handle: String,
    ): Unit = binding.run {
        val link = Utils.getShareLink(handle)
        shareLink = link
        qrCodeImageView.setImageBitmap(
            RoundQRGenerator.createQRCode(link, 25).nativeImage() as Bitmap,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = BottomSheetProfileCardBinding.inflate(inflater, container, false)

        try {
            val metrics = resources.displayMetrics
            // Gives the screen width in dp. For example, 1080 px at density 3.0 gives 360 dp.
            val widthInDp = metrics.widthPixels / metrics.density

            // Skips scaling for a zero width, which would shrink the card to nothing.
            if (widthInDp > 0f) {
                // A width of 360 dp gives a scale of 1.0. A screen of 1440 px at density 3.5 is
                // about 411 dp, so the card grows by about 1.14.
                val scale = widthInDp / BG_CARD_WIDTH_REF_IN_DP
                binding.cardLayout.apply {
                    scaleX = scale
                    scaleY = scale
                }
            }
        } catch (e: Exception) {
            // A failure here is only logged, and the card keeps its unscaled size.
            logToCrashlytics("cannot auto scale for share card")
            e.recordExceptionToCrashlytics()
        }

        binding.btnClose.setOnSingleClickListener(
            PhotoLocationClickListener(
                this,
                13,
            )::invoke,
        )
        bindSocialMediaOptions(binding)
        bindCard(binding)

        // This must be set before this.binding is read, because that getter casts mBinding.
        mBinding = binding
        return this.binding.root
    }

    companion object {

        private const val TAG = "ProfileCardBottomSheet"

        /**
         * Pivot width for auto-scale
         */
        private const val BG_CARD_WIDTH_REF_IN_DP = 360f
    }
}
