/*
 * Shows a profile card screen as an overlay: a non-swipeable ViewPager2 of profile card pages
 * chosen by the app theme id, prev/next buttons, a dialog for editing the handle, and a list of
 * social media share targets. onCreateView inflates the binding, wires buttons, pager and share
 * list from that local binding, and only then stores it in mBinding and starts observing the view
 * model. The "onboarding" argument switches modes: close, edit, prev and next are hidden, title
 * and skip are shown, and back presses are swallowed. Skip posts a fragment result and dismisses
 * the overlay.
 */
package com.drasaren.tomodoko.ui.profile.card

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.DialogEditHandleBinding
import com.drasaren.tomodoko.databinding.FragmentProfileCardPagerBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.invitation.SocialMediaListAdapter
import com.drasaren.tomodoko.ui.profile.ProfileFragmentDirections
import com.drasaren.tomodoko.utility.AppSharingUtils
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.ProfileCardUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ProfileCardPagerFragmentV2 : BaseOverlayFragment() {
    /**
     * Created lazily on first access; the factory is the result of invoking
     * ProfileCardViewModelFactoryLambda(this), cast to ViewModelProvider.Factory.
     */
    val viewModel by viewModels<ProfileCardViewModel>(factoryProducer = { ProfileCardViewModelFactoryLambda(this)() as ViewModelProvider.Factory })

    /** The getter MUST only be called between onCreateView() and onDestroyView(). DO NOT CALL OUT OF THIS TIME SPAN */
    private val binding get() = mBinding!! as FragmentProfileCardPagerBinding

    /**
     * Visibility is set from isOnBoarding() once here, and onPageSelected later overrides
     * prev/next again for each selected page.
     */
    private fun bindButtons(binding: FragmentProfileCardPagerBinding) {
        // close button
        binding.btnClose.visibility =
            if (!isOnBoarding()) View.VISIBLE else View.GONE
        binding.btnEdit.visibility =
            if (!isOnBoarding()) View.VISIBLE else View.GONE
        binding.btnPrev.visibility =
            if (!isOnBoarding()) View.VISIBLE else View.GONE
        binding.btnNext.visibility =
            if (!isOnBoarding()) View.VISIBLE else View.GONE
        binding.titleTextView.visibility =
            if (isOnBoarding()) View.VISIBLE else View.GONE
        binding.btnSkip.visibility =
            if (isOnBoarding()) View.VISIBLE else View.GONE

        binding.btnEdit.setOnSingleClickListener(::showEditHandleDialog)
        binding.btnClose.setOnSingleClickListener(::dismiss)
        binding.btnScan.setOnSingleClickListener {
            findNavController().navigate(ProfileFragmentDirections.actionToQrCodeScanner())
        }
        binding.btnSkip.setOnSingleClickListener(::toNextPage)

        // repeatOnLifecycle starts the handle collector each time the view lifecycle reaches
        // STARTED and cancels it when the lifecycle falls below STARTED, so collection stops while
        // the overlay is stopped and ends with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { HandleEditableCollector(this@ProfileCardPagerFragmentV2, binding)() }
            }
        }
    }

    fun showEditHandleDialog() {
        val dialogEditHandleBinding = DialogEditHandleBinding.inflate(layoutInflater, null, false)
        // with(DialogUtils) brings popup() into scope; the dialog it returns is the one the two
        // buttons dismiss.
        val dialog = with(DialogUtils) { (AlertDialog.Builder(requireContext())
                .setView(dialogEditHandleBinding.root)
                .setCancelable(false)
                .create()).popup() }
        dialogEditHandleBinding.btnPositive.setOnSingleClickListener {
            // The raw text is passed on as typed, including an empty string if the field was left
            // blank.
            viewModel.updateHandle(dialogEditHandleBinding.handleEditText.text.toString())
            dialog.dismiss()
        }
        dialogEditHandleBinding.btnNegative.setOnSingleClickListener {
            dialog.dismiss()
        }
        // The hint shows the current handle, or the not_set string when there is no profile value
        // or its handle is null.
        dialogEditHandleBinding.handleEditText.hint =
            viewModel.profile.value?.handle ?: getString(R.string.not_set)
    }

    private fun bindPager(binding: FragmentProfileCardPagerBinding) {
        val pageCollectionAdapter = ProfileCardPageCollectionAdapter(childFragmentManager, lifecycle)
        pageCollectionAdapter.updatePages(
            ProfileCardUtils.getThemeProfileCards(SharedPrefUtils.getAppThemeId())
        )

        binding.btnNext.setOnClickListener {
            val currentItem = binding.viewPager.currentItem
            // Bounds check, e.g. with 3 pages at item 2, 2 + 1 < 3 is false, so nothing happens;
            // smoothScroll false jumps without animation.
            if (currentItem + 1 < pageCollectionAdapter.itemCount) {
                binding.viewPager.setCurrentItem(currentItem + 1, false)
            }
        }

        binding.btnPrev.setOnClickListener {
            val viewPager = binding.viewPager
            val currentItem = viewPager.currentItem
            if (currentItem > 0) {
                viewPager.setCurrentItem(currentItem - 1, false)
            }
        }

        val viewPager = binding.viewPager
        viewPager.adapter = pageCollectionAdapter
        // disable swipe
        viewPager.isUserInputEnabled = false

        // set/update visibility of buttons when changing page
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // update button visibility
                val pageCount = viewPager.adapter?.itemCount
                // pageCount is null only when the pager has no adapter; in that case, as in
                // onboarding, both arrows are hidden.
                if (isOnBoarding() || pageCount == null) {
                    // if on boarding, remove the buttons from the layout
                    binding.btnPrev.visibility = View.GONE
                    binding.btnNext.visibility = View.GONE
                } else {
                    // INVISIBLE keeps the arrow's space in the layout, unlike GONE. With 3 pages,
                    // position 0 hides prev and shows next, and position 2 shows prev and hides
                    // next because 2 < 2 is false.
                    binding.btnPrev.visibility =
                        if (position == 0) View.INVISIBLE else View.VISIBLE
                    binding.btnNext.visibility =
                        if (position < pageCount - 1) View.VISIBLE else View.INVISIBLE
                }
                // update background
                binding.root.setBackgroundResource(
                    pageCollectionAdapter.getBackgroundImageResource(position)
                )
            }
        })
        // Launched once for the view's lifetime, without the STARTED restriction used for the
        // handle collector; it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            MembershipCardsCollector(this@ProfileCardPagerFragmentV2, pageCollectionAdapter)()
        }
    }

    private fun bindSocialMediaOptions(binding: FragmentProfileCardPagerBinding) {
        val adapter = SocialMediaListAdapter(ProfileCardShareActionHandler(this))
        adapter.submitList(AppSharingUtils.getSupportedSocialMedia(binding.root.context))
        binding.recyclerView.run {
            // disable change animation
            itemAnimator = null
            this.adapter = adapter
        }
    }

    fun isOnBoarding(): Boolean {
        // Missing arguments or a missing key both give false.
        return arguments?.getBoolean("onboarding") ?: false
    }

    fun toNextPage() {
        // Delivered to whatever listener is registered for this request key on the same fragment
        // manager, before the overlay is dismissed.
        setFragmentResult("childBottomSheetDismiss", bundleOf("toNextPage" to true))
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = FragmentProfileCardPagerBinding.inflate(inflater, container, false)
        // Logged each time the view is created in onboarding mode.
        if (isOnBoarding()) {
            binding.root.context.logEvent("bff_onboarding_add_friend_v3")
        }
        setTopPadding(binding.root)
        if (isOnBoarding()) {
            // Only replaced in onboarding mode; otherwise the base class's back handling stays in
            // place.
            onBackPressed = {
                // DO NOTHING
            }
        }
        // These helpers take the local binding because mBinding is still unset here, so the
        // binding getter would throw.
        bindButtons(binding)
        bindPager(binding)
        bindSocialMediaOptions(binding)

        // From here on, the binding getter is valid until the base class clears mBinding.
        mBinding = binding

        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        viewModel.handleUpdateError.observe(viewLifecycleOwner, ProfileCardUpdateErrorHandler(this))

        viewModel.isShowLoading.observe(viewLifecycleOwner) { isShow -> showLoading(isShow) }
        return mBinding?.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the QR scanner or the edit dialog.
        binding.root.hideSoftKeyboard()
    }
}
