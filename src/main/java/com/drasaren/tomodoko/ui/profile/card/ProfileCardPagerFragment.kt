/*
 * Shows the user's saved profile cards in a pager with swiping turned off, so pages change only
 * through the next and previous buttons or code. onCreateView inflates the layout and stores the
 * binding in mbinding. It observes the view model's card state and events, and mirrors its loading
 * flow onto a loading panel. It also hands this fragment to the edit, close, scan and four share
 * button listeners. The adapter starts from cards parsed from SharedPrefUtils.myCards and grows
 * each time addCardEvent delivers items. captureCard renders the visible page's card into a
 * bitmap, so it needs the pager and its child pages already laid out.
 */
package com.drasaren.tomodoko.ui.profile.card

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.ui.BaseFragment
import base.ViewModelFactory
import callbacks.FragmentObserver
import com.applovin.impl.a.a.b.a.d_2
import com.applovin.impl.mediation.debugger.ui.testmode.e_2
import com.facebook.internal.s0_2
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.SharedPrefUtils
import databinding.FragmentProfileCardPagerBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import listeners.BindingClickListener
import observers.FragmentEventObserver
import profilecard.CardPageChangeCallback
import profilecard.EditCardClickListener
import profilecard.ProfileCardAdapter
import profilecard.ProfileCardFragment
import profilecard.ProfileCardViewModel
import profilecard.ShareByFacebookAction
import profilecard.ShareByInstagramAction
import profilecard.ShareByIntentAction
import profilecard.ShareByTwitterAction
import util.CardStyles
import util.ViewExtensions

class ProfileCardPagerFragment : BaseFragment() {
    /**
     * The factory wraps a ProfileCardViewModel built from the activity's application, so the
     * delegate must first be read while the fragment is attached; its first read is in
     * onCreateView.
     */
    private val viewModel by viewModels<ProfileCardViewModel> {
        ViewModelFactory(ProfileCardViewModel(requireActivity().application))
    }
    /**
     * Throws unless mbinding is set, so use it only after onCreateView has assigned it.
     */
    private val binding: FragmentProfileCardPagerBinding get() = mbinding!! as FragmentProfileCardPagerBinding

    companion object {
        const val INITIAL_PAGE = 0

        // Draws the card of the current page, on top of its style background, into a bitmap.
        fun captureCard(fragment: ProfileCardPagerFragment): Bitmap? {
            // Picks the child page whose "cardIndex" argument equals the pager's current item, so
            // with current item 2 it takes the fragment created with cardIndex 2. It returns null
            // when no such page exists yet.
            val targetFragment = fragment.childFragmentManager.fragments.find { mFragment ->
                mFragment is ProfileCardFragment &&
                    mFragment.arguments?.getInt("cardIndex") == fragment.binding.viewPager.currentItem
            } as? ProfileCardFragment ?: return null

            val binding = targetFragment.binding
            val captureView = binding.cardLayout
            // The bitmap takes the card layout's current size; createBitmap throws if either side
            // is 0, so the card must already be laid out.
            val bitmap = Bitmap.createBitmap(
                captureView.width,
                captureView.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)

            // A missing "cardStyle" argument falls back to "classic". If no drawable is returned,
            // the card is drawn alone over a transparent bitmap.
            CardStyles.getBackgroundRes(targetFragment.arguments?.getString("cardStyle") ?: "classic").let { backgroundRes ->
                ContextCompat.getDrawable(targetFragment.requireContext(), backgroundRes)?.apply {
                    // Stretches the background to exactly the card's size.
                    setBounds(0, 0, captureView.width, captureView.height)
                    draw(canvas)
                }
            }

            // Drawn after the background so the card appears on top of it.
            captureView.draw(canvas)

            return bitmap
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_profile_card_pager, container, false)
        val b = FragmentProfileCardPagerBinding.bind(view).also { setupRootView(it.root) }
        // Must be set before anything reads the binding getter, which throws while mbinding is
        // null.
        mbinding = b
        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        viewModel.cardState.observe(viewLifecycleOwner, FragmentObserver(this, 19))
        viewModel.cardEvent.observe(viewLifecycleOwner, FragmentEventObserver(this, 15))

        binding.btnEdit.setOnClickListener(EditCardClickListener(this))
        binding.btnClose.setOnClickListener(d_2(this, 9))
        binding.btnScan.setOnClickListener(s0_2(this, 8))

        ViewExtensions.setOnClickAction(ShareByIntentAction(this), b.btnShareByIntent)
        ViewExtensions.setOnClickAction(ShareByFacebookAction(this), b.btnShareByFacebook)
        ViewExtensions.setOnClickAction(ShareByTwitterAction(this), b.btnShareByTwitter)
        ViewExtensions.setOnClickAction(ShareByInstagramAction(this), b.btnShareByInstagram)

        // Runs in the view's lifecycle scope, so collection is cancelled with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isLoading.collectLatest { isLoading ->
                b.loadingPanel.isVisible = isLoading
            }
        }

        val pagerBinding = binding
        // The adapter is built on the child fragment manager, which is also where captureCard
        // searches for pages.
        val adapter = ProfileCardAdapter(childFragmentManager, lifecycle)
        // The cards are set and the adapter notified before it is attached to the pager.
        adapter.cards = CardStyles.parseCards(SharedPrefUtils.myCards)
        adapter.notifyDataSetChanged()
        pagerBinding.btnNext.setOnClickListener(BindingClickListener(4, pagerBinding, adapter))
        pagerBinding.btnPrev.setOnClickListener(e_2(pagerBinding, 8))

        with(pagerBinding.viewPager) {
            this.adapter = adapter
            isUserInputEnabled = false
            registerOnPageChangeCallback(CardPageChangeCallback(this, pagerBinding, adapter))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // receiveAsFlow reads addCardEvent as a channel, so each sent list reaches one
            // collector; each item's category is appended to the adapter's cards.
            viewModel.addCardEvent.receiveAsFlow().collectLatest {
                adapter.addCards(it.map { item -> item.category })
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reading binding here is valid because the view exists from onCreateView until it is
        // destroyed.
        ViewExtensions.refreshView(binding.root)
    }
}
