/*
 * Shows the screen after a subscription completes. Its three texts depend on whether a family id
 * argument is present, and the profile picture follows the repository's live profile. When the
 * sheet reaches state 3 the badge starts pulsing. When the ripple animation ends,
 * MembershipAnimatorListener picks a pink or gold ripple and the badge content from the stored
 * membership state, then starts the marker pulse. Each pulse chains scaleTo calls through their
 * end callbacks.
 */
package com.drasaren.tomodoko.ui.subscription

import com.drasaren.tomodoko.ui.marker.ViewActionLambda
import com.drasaren.tomodoko.ui.splash.CallbackLambda
import com.drasaren.tomodoko.ui.setting.SettingActionLambda
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.animation.doOnEnd
import com.airbnb.lottie.LottieAnimationView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.databinding.FragmentSubscriptionCompletedBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * familyId reads this argument key; the key's presence alone marks a family plan.
 */
const val KEY_FAMILY_ID = "familyId"

class SubscriptionCompletedFragment : BaseOverlayFragment() {
    /**
     * Built on first use, because requireContext() needs the fragment to be attached.
     */
    private val userRepository: UserRepository by lazy { UserRepository.getInstance(requireContext()) }

    /**
     * Grows to 1.2 and shrinks back to 1.0 in 200 ms steps, so one cycle takes 400 ms.
     */
    fun bindBadgeAnimate(binding: FragmentSubscriptionCompletedBinding) {
        // The end callback restarts itself, so the badge keeps pulsing
        lateinit var onEnd: () -> Unit
        onEnd = {
            scaleTo(binding.badgeView, 1.0f, 200L) {
                scaleTo(binding.badgeView, 1.2f, 200L, onEnd)
            }
        }
        scaleTo(binding.badgeView, 1.2f, 200L, onEnd)
    }

    /**
     * Follows the badge pattern but grows to 1.7 with 250 ms steps, so one cycle takes 500 ms.
     */
    private fun bindMarkerAnimate(binding: FragmentSubscriptionCompletedBinding) {
        // The end callback restarts itself, so the marker body keeps pulsing
        lateinit var onEnd: () -> Unit
        onEnd = {
            scaleTo(binding.agentBody, 1.0f, 250L) {
                scaleTo(binding.agentBody, 1.7f, 250L, onEnd)
            }
        }
        scaleTo(binding.agentBody, 1.7f, 250L, onEnd)
    }

    private fun bindState(binding: FragmentSubscriptionCompletedBinding) {
        // Observing with viewLifecycleOwner stops picture updates once the view is destroyed. A
        // null profile leaves the picture unchanged.
        userRepository.userProperty.observe(viewLifecycleOwner) { CallbackLambda(binding, 7)(it) }
    }

    private fun FragmentSubscriptionCompletedBinding.bindView() {
        // The intro Lottie and the badge pulse start only from this callback, not when the view is
        // created.
        // Once expanded (state 3) the ripple plays with its listener and the ribbons follow.
        onStateChanged = {
            if (it == 3) bindBadgeAnimate(this@bindView)
            ViewActionLambda(25, this@SubscriptionCompletedFragment, this@bindView)(it)
        }
        btnMembership.setOnSingleClickListener { SettingActionLambda(this@SubscriptionCompletedFragment, 17)() }
    }

    /**
     * Null when there are no arguments or the key is missing; checking the key first stops
     * getLong's 0 default from being taken as an id.
     */
    val familyId: Long?
        get() = arguments?.takeIf { it.containsKey(KEY_FAMILY_ID) }?.getLong(KEY_FAMILY_ID)

    /**
     * True whenever the key is present, even if the stored value is 0.
     */
    val isFamilyPlan: Boolean
        get() = familyId != null

    /**
     * Maps the animator's 0 to 1 fraction onto the range from the view's current scale to
     * targetScale. For example, going from 1.0 to 1.2, a fraction of 0.5 gives 0.5 * 0.2 + 1.0 =
     * 1.1.
     */
    fun scaleTo(
        view: View, targetScale: Float, duration: Long, doEnd: (() -> Unit)? = null
    ) {
        // The start scale is read inside the posted block, when the animator is built, not when
        // scaleTo is called.
        view.post {
            ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                this.duration = duration
                val startScale = view.scaleX
                val scaleRange = targetScale - startScale
                addUpdateListener {
                    val scale = it.animatedValue as Float * scaleRange + startScale
                    view.scaleX = scale
                    view.scaleY = scale
                }
                doOnEnd {
                    // Snapping to the exact target before the chained callback keeps each next
                    // step starting from the intended scale.
                    view.scaleX = targetScale
                    view.scaleY = targetScale
                    doEnd?.invoke()
                }
                start()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSubscriptionCompletedBinding.inflate(inflater, container, false)
        setTopPadding(binding.root)
        // Each of these three texts picks one of two strings by isFamilyPlan.
        binding.titleTextView.text = if (isFamilyPlan) getString(R.string.subscription_done_green_desc) else getString(R.string.member_center_family_share_title)
        binding.messageTextView.text = if (isFamilyPlan) getString(R.string.subscription_done_family_desc) else getString(R.string.membership_first_notice)
        binding.btnMembership.text = if (isFamilyPlan) getString(R.string.family_leader_info) else getString(R.string.member_center_see_family_list)
        binding.bindView()
        bindState(binding)
        return binding.root
    }

    /**
     * Attached to the ripple Lottie view; only the end callback does any work.
     */
    class MembershipAnimatorListener(
        private val view: LottieAnimationView, private val binding: FragmentSubscriptionCompletedBinding, private val fragment: SubscriptionCompletedFragment
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            binding.apply {
                // Any state other than premium, including a missing one, gets the pink ripple and
                // the plus badge.
                val membershipState = SharedPrefUtils.getMembershipState()
                if (membershipState?.id != MembershipType.PREMIUM.type) {
                    // Only the animation asset is swapped here; nothing in this listener starts it
                    // playing.
                    view.setAnimation("marker_ripple_effect_pink.json")
                    binding.badgeView.overrideContent(MembershipType.PLUS.type)
                } else {
                    view.setAnimation("marker_ripple_effect_gold.json")
                    binding.badgeView.overrideContent(MembershipType.PREMIUM.type)
                }
                fragment.run {
                    bindMarkerAnimate(binding)
                }
            }
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }
}
