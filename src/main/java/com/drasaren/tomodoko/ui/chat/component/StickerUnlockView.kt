/*
 * Shows a locked sticker package and the actions for getting it, as a ConstraintLayout that
 * inflates its own layout. Four bind methods, one per kind of package, fill the same preview
 * image, title, main button label and icon, and secondary button, and wire btnMain and
 * btnSecondary to the callbacks passed in. Because the same views are reused across binds, each
 * method sets the title and secondary button visibility itself. The preview image changes only
 * when the package id has an entry in previewStickerUnlockMap.
 */
package com.drasaren.tomodoko.ui.chat.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.StickerUnlockViewBinding
import com.drasaren.tomodoko.utility.ChatStickerUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class StickerUnlockView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    /**
     * Passing true attaches the inflated layout to this view, so the bind methods can use the
     * binding right after construction.
     */
    private val binding = StickerUnlockViewBinding.inflate(LayoutInflater.from(context), this, true)
    
    /**
     * Resolves strings through the view's own context.
     */
    private fun getString(resId: Int): String = context.getString(resId)

    /**
     * The label depends on subscription, but btnMain always calls onUnlock here and the secondary
     * button is hidden.
     */
    fun bindWithFestivalStickerPackage(
        packageId: Int,
        hasSubscribed: Boolean,
        onUnlock: () -> Unit
    ) {
        binding.apply {
            // With no preview entry for the id, the image view keeps whatever it showed before.
            ChatStickerUtils.previewStickerUnlockMap[packageId]?.apply {
                unlockPreviewImageView.setImageResource(this)
            }
            titleTextView.apply {
                text = getString(
                    if (packageId == 9) {
                        R.string.back_to_school_title
                    } else {
                        R.string.festival_reminder_title
                    }
                )
                isVisible = true
            }

            btnMain.setOnSingleClickListener(
                onSingleClick = onUnlock
            )
            mainButtonTextView.apply {
                if (hasSubscribed) {
                    // Clearing the drawables removes a coin icon that an earlier bind may have set
                    // on this reused text view.
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    text = getString(R.string.unlock)
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(root.context, R.drawable.ic_tomocoins_7x7_filled),
                        null,
                        null,
                        null
                    )
                    text = getString(R.string.get_with_coin)
                }
            }
            btnSecondary.isGone = true
        }
    }

    /**
     * Same coin-priced main button as the prompt package, plus a title that depends on the package
     * id and its stored timestamp.
     */
    fun bindWithFestivalStickerPromptPage(
        packageId: Int,
        isSubscriptionEnabled: Boolean,
        onUnlock: () -> Unit,
        onNavigateToSubscription: () -> Unit
    ) {
        binding.apply {
            ChatStickerUtils.previewStickerUnlockMap[packageId]?.apply {
                unlockPreviewImageView.setImageResource(this)
            }
            titleTextView.apply {
                // The title is shown only for package 9: a non-zero timestamp selects
                // collect_more_stamps, and 0 selects back_to_school_title.
                if (packageId == 9) {
                    text = getString(
                        if (ChatStickerUtils.getFestivalStickersAvailableTimestamp(
                                context,
                                packageId
                            ) != 0L
                        ) {
                            R.string.collect_more_stamps
                        } else {
                            R.string.back_to_school_title
                        }
                    )
                    isVisible = true
                } else {
                    isVisible = false
                }
            }
            btnMain.setOnSingleClickListener(
                onSingleClick = onUnlock
            )
            mainButtonTextView.apply {
                setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(root.context, R.drawable.ic_tomocoins_7x7_filled),
                    null,
                    null,
                    null
                )
                text = getString(R.string.get_with_coin)
            }
            btnSecondary.apply {
                text = getString(R.string.tomopass)
                // The secondary button appears only when subscriptions are enabled, and it leads
                // to onNavigateToSubscription.
                isGone = !isSubscriptionEnabled
            }
            btnSecondary.setOnSingleClickListener(
                onSingleClick = onNavigateToSubscription
            )
        }
    }

    /**
     * Chooses between an unlock action and a pops-progress action, based on subscription status or
     * on whether popsCount has reached the package's threshold.
     */
    fun bindWithPopsStickerPackage(
        packageId: Int,
        hasSubscribed: Boolean,
        popsCount: Int?,
        isSubscriptionEnabled: Boolean,
        onUnlock: () -> Unit,
        onNavigateToPops: () -> Unit,
        onNavigateToSubscription: () -> Unit
    ) {
        val unlockCount = ChatStickerUtils.popsUnlockCountMap[packageId]
        // True only when both popsCount and the threshold exist and the count meets the threshold:
        // 5 against 5 gives true, and a null on either side gives false.
        val hasUnlocked = popsCount?.let { count ->
            unlockCount?.let { threshold ->
                count >= threshold
            }
        } ?: false


        binding.apply {
            titleTextView.isGone = true
            ChatStickerUtils.previewStickerUnlockMap[packageId]?.apply {
                unlockPreviewImageView.setImageResource(this)
            }

            // Either condition is enough to offer the unlock action directly.
            if (hasSubscribed || hasUnlocked) {
                btnMain.setOnSingleClickListener(
                    onSingleClick = onUnlock
                )
                mainButtonTextView.apply {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    text = getString(R.string.unlock)

                }
                // Only the visibility changes here; the button's text and listener from an earlier
                // bind stay as they were.
                btnSecondary.isGone = true
            } else {
                btnMain.setOnSingleClickListener(
                    onSingleClick = onNavigateToPops
                )
                mainButtonTextView.apply {
                    // Nulls count as 0 in the remaining count: a threshold of 10 with 3 pops shows
                    // 7, and a null popsCount with threshold 10 shows 10.
                    text = String.format(getString(R.string.pops_sticker_remaining_n),
                        (unlockCount ?: 0) - (popsCount ?: 0)
                    )
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
                btnSecondary.apply {
                    text = getString(R.string.get_more_pops)
                    isGone = !isSubscriptionEnabled
                }
                // In this branch the secondary button, labelled get_more_pops, calls
                // onNavigateToSubscription.
                btnSecondary.setOnSingleClickListener(
                    onSingleClick = onNavigateToSubscription
                )
            }
        }

    }

    /**
     * Binds a package bought with coins: no title, and a coin icon on the main button that calls
     * onUnlock.
     */
    fun bindWithPromptStickerPackage(
        packageId: Int,
        isSubscriptionEnabled: Boolean,
        onUnlock: () -> Unit,
        onNavigateToSubscription: () -> Unit
    ) {
        binding.apply {
            ChatStickerUtils.previewStickerUnlockMap[packageId]?.apply {
                unlockPreviewImageView.setImageResource(this)
            }
            titleTextView.isGone = true
            btnMain.setOnSingleClickListener(
                onSingleClick = onUnlock
            )
            mainButtonTextView.apply {
                setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(root.context, R.drawable.ic_tomocoins_7x7_filled),
                    null,
                    null,
                    null
                )
                text = getString(R.string.get_with_coin)
            }
            btnSecondary.apply {
                text = getString(R.string.tomopass)
                // Setting isVisible to false hides the view as GONE, the same effect as isGone =
                // !isSubscriptionEnabled in the other binds.
                isVisible = isSubscriptionEnabled
            }
            btnSecondary.setOnSingleClickListener(
                onSingleClick = onNavigateToSubscription
            )
        }
    }
}
