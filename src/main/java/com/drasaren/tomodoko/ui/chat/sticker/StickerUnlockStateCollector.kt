/*
 * Turns each StickerPageUiState into the unlock overlay of a sticker page. It first decides
 * whether the package is unlocked. Locked packages get the overlay bound with unlock or promotion
 * callbacks, while unlocked festival and Pops packages start a countdown. The fragment's
 * stickerPageType drives the decision: 1 always counts as unlocked, 2 always as locked, and other
 * types check the package type against stored unlock state and membership. Type 2 pages get prompt
 * bindings using StickerPromotionAction. Other pages get the regular bindings wired to
 * StickerUnlockAction, StickerUnlockClickLambda and StickerFragmentLambda.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentStickerPageBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.utility.ChatStickerUtils
import com.drasaren.tomodoko.utility.MembershipUtils
import com.drasaren.tomodoko.utility.PopsUtils

internal class StickerUnlockStateCollector(
    private val fragment: BaseStickerPageFragment,
    private val binding: FragmentStickerPageBinding,
    private val adapter: StickerListAdapter,
) : suspend (StickerPageUiState) -> Unit {
    override suspend fun invoke(value: StickerPageUiState) {
        // Destructuring follows the component order of StickerPageUiState. The fourth value is
        // passed to the overlay bindings unchanged.
        val (packageId, membership, popsExtra, unlockedFlag) = value
        val unlocked = when (fragment.stickerPageType) {
            1 -> true
            2 -> false
            else -> {
                // A state without a package id (the initial one) has nothing to decide yet.
                if (packageId == null) return
                // A Pops package also counts as unlocked while its available timestamp lies in the
                // future and MembershipUtils reports no subscription. For example, a timestamp one
                // hour ahead with no subscription makes this true even if PopsUtils has no
                // permanent unlock.
                val hasUnlockedPops =
                    ChatStickerUtils.getPopsStickersAvailableTimestamp(binding.root.context, packageId) > System.currentTimeMillis() && !MembershipUtils.hasSubscribed(
                        membership,
                    )
                // DEFAULT packages are always unlocked. Festival and Pops packages consult stored
                // state.
                when (ChatStickerUtils.getPackageType(packageId)) {
                    ChatStickerUtils.StickerPackageType.DEFAULT -> true
                    ChatStickerUtils.StickerPackageType.FESTIVAL -> ChatStickerUtils.isFestivalStickerUnlocked(
                        binding.root.context,
                        packageId,
                    )

                    ChatStickerUtils.StickerPackageType.POPS -> PopsUtils.isStickerUnlocked(
                        binding.root.context,
                        packageId,
                    ) || hasUnlockedPops
                }
            }
        }
        // Visibility is set before the null check, so page types 1 and 2 still update the overlay
        // when packageId is null. Other types have already returned by this point.
        binding.stickerUnlockView.visibility = if (unlocked) View.GONE else View.VISIBLE
        // Without a package id nothing can be bound, so only the visibility above applies.
        if (packageId == null) return
        if (!unlocked || packageId == null) {
            // This counts any membership whose id differs from NONE. It is a separate check from
            // the MembershipUtils call used for the Pops timestamp.
            val hasSubscribed = membership != null && membership.id != MembershipType.NONE.type
            when (ChatStickerUtils.getPackageType(packageId!!)) {
                // A DEFAULT package never shows the overlay. This matters on type 2 pages, where
                // unlocked was forced to false and the line above made it VISIBLE.
                ChatStickerUtils.StickerPackageType.DEFAULT -> binding.stickerUnlockView.visibility = View.GONE
                // On prompt pages the unlock button runs StickerPromotionAction with 3. The
                // subscription link runs StickerFragmentLambda id 1, the paywall.
                ChatStickerUtils.StickerPackageType.POPS -> if (fragment.stickerPageType == 2) {
                    binding.stickerUnlockView.bindWithPromptStickerPackage(
                        packageId = packageId,
                        isSubscriptionEnabled = unlockedFlag,
                        onUnlock = StickerPromotionAction(
                            binding = binding,
                            fragment = fragment,
                            packageId = packageId,
                            3,
                        ),
                        onNavigateToSubscription = {
                            StickerFragmentLambda(
                                actionId = 1,
                                fragment = fragment,
                            )()
                        },
                    )
                } else {
                    // Regular pages pass StickerUnlockAction built with its fragment-before-id
                    // constructor, which is the Pops unlock. They also pass StickerFragmentLambda
                    // ids 2 and 3 for the Pops popup and the sticker_unlock subscribe page.
                    binding.stickerUnlockView.bindWithPopsStickerPackage(
                        packageId,
                        hasSubscribed,
                        popsExtra,
                        unlockedFlag,
                        StickerUnlockAction(binding, fragment, packageId, adapter),
                        StickerFragmentLambda(actionId = 2, fragment = fragment)::invoke,
                        StickerFragmentLambda(actionId = 3, fragment = fragment)::invoke,
                    )
                }

                ChatStickerUtils.StickerPackageType.FESTIVAL -> if (fragment.stickerPageType == 2) {
                    binding.stickerUnlockView.bindWithFestivalStickerPromptPage(
                        packageId,
                        unlockedFlag,
                        StickerPromotionAction(binding, fragment, packageId, 1),
                        StickerFragmentLambda(actionId = 0, fragment = fragment)::invoke,
                    )
                    // Festival bindings force the overlay visible afterwards. The Pops branch
                    // relies on the visibility set earlier.
                    binding.stickerUnlockView.visibility = View.VISIBLE
                } else {
                    // hasSubscribed goes both to the binding and to the click lambda's flag.
                    // Subscribers then unlock directly, while others go through the rewarded video
                    // in StickerUnlockClickLambda id 0.
                    binding.stickerUnlockView.bindWithFestivalStickerPackage(
                        packageId,
                        hasSubscribed,
                        StickerUnlockClickLambda(
                            binding,
                            packageId,
                            adapter,
                            fragment,
                            hasSubscribed,
                            0,
                        ),
                    )
                    binding.stickerUnlockView.visibility = View.VISIBLE
                }
            }
        } else {
            // An unlocked festival package always gets a countdown to its available timestamp.
            when (ChatStickerUtils.getPackageType(packageId)) {
                ChatStickerUtils.StickerPackageType.FESTIVAL -> {
                    fragment.bindCountdown(
                        binding = binding,
                        packageId = packageId,
                        unlockTime = ChatStickerUtils.getFestivalStickersAvailableTimestamp(
                            binding.root.context,
                            packageId,
                        ),
                        adapter = adapter,
                    )
                }

                ChatStickerUtils.StickerPackageType.POPS -> {
                    // Only a Pops package unlocked through the future timestamp gets a countdown.
                    // One unlocked permanently in PopsUtils does not.
                    if (!PopsUtils.isStickerUnlocked(binding.root.context, packageId)) {
                        fragment.bindCountdown(
                            binding = binding,
                            packageId = packageId,
                            unlockTime = ChatStickerUtils.getPopsStickersAvailableTimestamp(
                                binding.root.context,
                                packageId,
                            ),
                            adapter = adapter,
                        )
                    }
                }

                else -> {}
            }
        }
    }
}
