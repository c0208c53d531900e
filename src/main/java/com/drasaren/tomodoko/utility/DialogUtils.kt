/*
 * Builds and shows the app's modal dialogs from view-binding layouts. Each builder inflates a
 * binding, creates an AlertDialog and passes it through popup(). popup() makes the window
 * background transparent, records the dialog in dialogList and shows it. A dismiss or a window
 * detach takes the dialog out of the list again, and removeAllAlertDialog dismisses whatever is
 * still recorded. Button taps go through small handlers near the end of the object; most of them
 * run the caller's optional callback and then dismiss. The Fragment overloads act only while the
 * fragment is added and has an activity, and most of them forward to the Context versions.
 */
package com.drasaren.tomodoko.utility

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.freshchat.consumer.sdk.Freshchat
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.DialogAlertBinding
import com.drasaren.tomodoko.databinding.DialogAlertSecondaryBinding
import com.drasaren.tomodoko.databinding.DialogAlertWithCriticalButtonBinding
import com.drasaren.tomodoko.databinding.DialogAlertWithCsBinding
import com.drasaren.tomodoko.databinding.DialogAlertWithImageBinding
import com.drasaren.tomodoko.databinding.DialogAlertWithImageV2Binding
import com.drasaren.tomodoko.databinding.DialogBlockCheckAfterDeletingBinding
import com.drasaren.tomodoko.databinding.DialogBlockedReminderBinding
import com.drasaren.tomodoko.databinding.DialogGeneralOnRewardedBinding
import com.drasaren.tomodoko.databinding.DialogImageWithBottomCloseBinding
import com.drasaren.tomodoko.databinding.DialogInviteRatingBinding
import com.drasaren.tomodoko.databinding.DialogMembershipBenefitBinding
import com.drasaren.tomodoko.databinding.DialogMembershipBenefitV2Binding
import com.drasaren.tomodoko.databinding.DialogNavigateToStoreAndRateBinding
import com.drasaren.tomodoko.databinding.DialogNoAdForPopsBinding
import com.drasaren.tomodoko.databinding.DialogPopsOnRewardedBinding
import com.drasaren.tomodoko.databinding.DialogUnblockReminderBinding
import com.drasaren.tomodoko.databinding.DialogUnfriendBinding
import com.drasaren.tomodoko.databinding.DialogUnlockWithPopsBinding
import com.drasaren.tomodoko.databinding.DialogWhiteCloseButtonBinding
import com.drasaren.tomodoko.databinding.DialogWhyShowDeviceSettingWarningBinding
import com.drasaren.tomodoko.databinding.DialogWithNeverRemindOptionBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.ListedInfoAdapter
import com.drasaren.tomodoko.ui.subscription.ProductContentAdapter
import com.drasaren.tomodoko.ui.subscription.benefit.MembershipBenefitCategoryAdapter
import com.safedk.android.utils.Logger

object DialogUtils {
    /**
     * Holds every dialog that popup() has shown and that has not yet been dismissed or detached.
     * It is a plain mutable list with no locking. Entries are added only by addDialogList and
     * removed by removeDialog or by removeAllAlertDialog.
     */
    private val dialogList: MutableList<AlertDialog> by lazy {
        mutableListOf<AlertDialog>()
    }

    /**
     * Shows a two-button dialog that uses the critical-button layout. A null body hides the body
     * view. Null button texts fall back to the ok and cancel strings. Each button runs its own
     * callback, if one is given, and then dismisses. Back or outside taps close the dialog only
     * when isCancelable is true, and in that case neither callback runs.
     */
    fun showCriticalDialogWithOptions(context: Context, message: String, body: String? = null, isCancelable: Boolean = false, positiveBtnEvent: (() -> Unit)? = null, positiveBtnText: String? = null, negativeBtnEvent: (() -> Unit)? = null, negativeBtnText: String? = null) {
        val binding = DialogAlertWithCriticalButtonBinding.inflate(LayoutInflater.from(context), null, false)
        // popup() has already shown the dialog when this expression returns. The binding's views
        // are filled in just after, within the same call, so the texts are in place before the
        // next frame is drawn.
        val dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .setCancelable(isCancelable)
            .create()
            .popup()
        binding.apply {
            titleTextView.text = message
            bodyTextView.text = body ?: ""
            // Only null hides the body. An empty string leaves an empty body view visible, and
            // that still takes up layout space.
            bodyTextView.visibility = if (body != null) View.VISIBLE else View.GONE

            btnPositive.also {
                it.text = positiveBtnText ?: context.getString(R.string.ok)
                it.setOnClickListener {
                    onCriticalDialogPositiveClick(positiveBtnEvent, dialog, it)
                }
            }
            btnNegative.also {
                it.text = negativeBtnText ?: context.getString(R.string.cancel)
                it.setOnClickListener {
                    onCriticalDialogNegativeClick(negativeBtnEvent, dialog, it)
                }
            }
        }
    }

    /**
     * Single-button notice that can't be cancelled by back or outside taps. onDismissed runs only
     * when the button is tapped. A dismissal from removeAllAlertDialog reaches only the dismiss
     * listener set by popup(), so the callback does not run then.
     */
    fun showDialog(context: Context, message: String, body: String? = null, btnText: String? = null, onDismissed: (() -> Unit)? = null) {
        val binding = DialogAlertBinding.inflate(LayoutInflater.from(context), null, false)
        val dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .setCancelable(false)
            .create()
            .popup()
        binding.apply {
            titleTextView.text = message
            bodyTextView.text = body ?: ""
            bodyTextView.visibility = if (body != null) View.VISIBLE else View.GONE

            btnPositive.also {
                it.text = btnText ?: context.getString(R.string.ok)
                it.setOnClickListener {
                    onDialogPositiveClick(onDismissed, dialog, it)
                }
            }

            // This layout is shared with showDialogWithOptions, so the second button has to be
            // hidden here.
            btnNegative.visibility = View.GONE
        }
    }

    /**
     * Same single-button flow as showDialog, with a decorative image and the
     * DarkTransparentBackground theme. Unlike showDialog, it honours isCancelable, so back or
     * outside taps can close it without calling onDismissed.
     */
    fun showDialogWithImage(context: Context, message: String, imgResourceId: Int, body: String? = null, btnText: String? = null, isCancelable: Boolean = false, onDismissed: (() -> Unit)? = null) {
        val binding = DialogAlertWithImageBinding.inflate(LayoutInflater.from(context), null, false)
        val dialog = AlertDialog.Builder(context, R.style.DarkTransparentBackground)
                .setView(binding.root)
                .setCancelable(isCancelable)
                .create()
                .popup()
        binding.apply {
            titleTextView.text = message
            bodyTextView.text = body ?: ""
            bodyTextView.visibility = if (body != null) View.VISIBLE else View.GONE

            decoImageView.setImageResource(imgResourceId)

            btnPositive.also {
                it.text = btnText ?: context.getString(R.string.ok)
                it.setOnClickListener {
                    onImageDialogPositiveClick(onDismissed, dialog, it)
                }
            }

            btnNegative.visibility = View.GONE
        }
    }

    /**
     * Image dialog that adds an optional note line and a close button. The positive button runs
     * onDismissed and then dismisses. The close button only dismisses. A note tap runs
     * onNoteClicked and leaves the dialog open.
     */
    fun showDialogWithImageV2(context: Context, message: String, imgResourceId: Int, body: String? = null, noteText: String? = null, onNoteClicked: (() -> Unit)? = null, btnText: String? = null, isCancelable: Boolean = false, onDismissed: (() -> Unit)? = null) {
        val binding = DialogAlertWithImageV2Binding.inflate(LayoutInflater.from(context), null, false)
        val dialog = AlertDialog.Builder(context, R.style.DarkTransparentBackground)
            .setView(binding.root)
            .setCancelable(isCancelable)
            .create()
            .popup()
        binding.apply {
            titleTextView.text = message
            bodyTextView.text = body ?: ""
            bodyTextView.visibility = if (body != null) View.VISIBLE else View.GONE

            decoImageView.setImageResource(imgResourceId)

            btnPositive.also {
                it.text = btnText ?: context.getString(R.string.ok)
                it.setOnSingleClickListener {
                    onImageDialogV2PositiveClick(onDismissed, dialog, it)
                }
            }

            noteTextView.also {
                // The note click listener is attached even when onNoteClicked is null, and a tap
                // then does nothing. For example, noteText "Learn more" with a null callback shows
                // the text, but it is neither underlined nor active.
                it.visibility = if (noteText == null) View.GONE else View.VISIBLE

                it.text = noteText ?: ""
                it.setOnSingleClickListener {
                    onImageDialogV2NoteClicked(onNoteClicked)
                }
                if (onNoteClicked != null) {
                    // OR-ing the flag keeps the paint's existing flags, such as anti-aliasing, and
                    // adds the underline. Only notes that have an action get underlined.
                    it.paint.flags = it.paint.flags or Paint.UNDERLINE_TEXT_FLAG
                }
            }

            btnNegative.visibility = View.GONE

            // Closing this way skips onDismissed, so callers can't tell a close from a back-press
            // dismissal.
            btnClose.also {
                it.setOnSingleClickListener {
                    onImageDialogV2CloseClicked(dialog, it)
                }
            }
        }
    }

    /**
     * Two-button dialog with a "never remind" checkbox. The positive callback receives the
     * checkbox state as it is at the moment of the tap. The negative callback receives nothing, so
     * the checkbox choice is lost when the user picks the negative button.
     */
    fun showDialogWithNeverRemindOption(context: Context, message: String, body: String? = null, isCancelable: Boolean = false, positiveBtnEvent: ((Boolean) -> Unit)? = null, positiveBtnText: String? = null, negativeBtnEvent: (() -> Unit)? = null, negativeBtnText: String? = null) {
        val binding = DialogWithNeverRemindOptionBinding.inflate(LayoutInflater.from(context), null, false)
        val dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .setCancelable(isCancelable)
            .create()
            .popup()
        binding.apply {
            titleTextView.text = message
            bodyTextView.text = body ?: ""
            bodyTextView.visibility = if (body != null) View.VISIBLE else View.GONE

            btnPositive.also {
                it.text = positiveBtnText ?: context.getString(R.string.ok)
                it.setOnClickListener {
                    onNeverRemindPositiveClick(positiveBtnEvent, binding, dialog, it)
                }
            }
            btnNegative.also {
                it.text = negativeBtnText ?: context.getString(R.string.cancel)
                it.setOnClickListener {
                    onNeverRemindPlainClick(negativeBtnEvent, dialog, it)
                }
            }
        }
    }

    /**
     * Reuses the single-button alert layout with both buttons kept visible. Texts default to ok
     * and cancel, and each button runs its callback before dismissing.
     */
    fun showDialogWithOptions(context: Context, message: String, body: String? = null, isCancelable: Boolean = false, positiveBtnEvent: (() -> Unit)? = null, positiveBtnText: String? = null, negativeBtnEvent: (() -> Unit)? = null, negativeBtnText: String? = null) {
        val binding = DialogAlertBinding.inflate(LayoutInflater.from(context), null, false)
        val dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .setCancelable(isCancelable)
            .create()
            .popup()
        binding.apply {
            titleTextView.text = message
            bodyTextView.text = body ?: ""
            bodyTextView.visibility = if (body != null) View.VISIBLE else View.GONE

            btnPositive.also {
                it.text = positiveBtnText ?: context.getString(R.string.ok)
                it.setOnClickListener {
                    onOptionsDialogPositiveClick(positiveBtnEvent, dialog, it)
                }
            }
            btnNegative.also {
                it.text = negativeBtnText ?: context.getString(R.string.cancel)
                it.setOnClickListener {
                    onOptionsDialogSecondaryClick(negativeBtnEvent, dialog, it)
                }
            }
        }
    }

    /** The footprint map's rank panels: each tap names the ranking it belongs to. */
    enum class RankingTab(val titleRes: Int) { COUNTRY(R.string.rank_tab_country), FOOTPRINT(R.string.rank_tab_footprint), CITY(R.string.rank_tab_city) }

    /**
     * Shows the tab's title string as a one-button notice through Fragment.showDialog. Nothing
     * appears when the fragment is not added or has no activity.
     */
    fun showRankDialog(fragment: Fragment, tab: RankingTab) = fragment.showDialog(fragment.getString(tab.titleRes))

    /**
     * The guard keeps requireContext() from throwing on a detached fragment. When the guard fails,
     * the call does nothing and onDismissed never runs. Inside the object, the call below resolves
     * to the Context overload, not back to this extension.
     */
    fun Fragment.showDialog(message: String, body: String? = null, btnText: String? = null, onDismissed: (() -> Unit)? = null) {
        if (isAdded && activity != null) {
            showDialog(requireContext(), message, body, btnText, onDismissed)
        }
    }

    fun Fragment.showCriticalDialogWithOptions(message: String, body: String? = null, isCancelable: Boolean = false, positiveBtnEvent: (() -> Unit)? = null, positiveBtnText: String? = null, negativeBtnEvent: (() -> Unit)? = null, negativeBtnText: String? = null) {
        if (isAdded && activity != null) {
            showCriticalDialogWithOptions(requireContext(), message, body, isCancelable, positiveBtnEvent, positiveBtnText, negativeBtnEvent, negativeBtnText)
        }
    }

    /**
     * Takes body before imgResourceId, which is the reverse of the Context overload, and reorders
     * them when it forwards. When moving calls between the two overloads, swap these arguments.
     */
    fun Fragment.showDialogWithImage(message: String, body: String?, imgResourceId: Int, btnText: String? = null, isCancelable: Boolean = false, onDismissed: (() -> Unit)? = null) {
        if (isAdded && activity != null) {
            showDialogWithImage(requireContext(), message, imgResourceId, body, btnText, isCancelable, onDismissed)
        }
    }

    fun Fragment.showDialogWithNeverRemindOption(message: String, body: String? = null, isCancelable: Boolean = false, positiveBtnEvent: ((Boolean) -> Unit)? = null, positiveBtnText: String? = null, negativeBtnEvent: (() -> Unit)? = null, negativeBtnText: String? = null) {
        if (isAdded && activity != null) {
            showDialogWithNeverRemindOption(requireContext(), message, body, isCancelable, positiveBtnEvent, positiveBtnText, negativeBtnEvent, negativeBtnText)
        }
    }

    fun Fragment.showDialogWithOptions(message: String, body: String? = null, isCancelable: Boolean = false, positiveBtnEvent: (() -> Unit)? = null, positiveBtnText: String? = null, negativeBtnEvent: (() -> Unit)? = null, negativeBtnText: String? = null) {
        if (isAdded && activity != null) {
            showDialogWithOptions(requireContext(), message, body, isCancelable, positiveBtnEvent, positiveBtnText, negativeBtnEvent, negativeBtnText)
        }
    }

    /**
     * Same argument reordering as the Fragment image overload: body comes before imgResourceId
     * here.
     */
    fun Fragment.showDialogWithImageV2(message: String, body: String?, imgResourceId: Int, noteText: String? = null, onNoteClicked: (() -> Unit)? = null,  btnText: String? = null, isCancelable: Boolean = false, onDismissed: (() -> Unit)? = null) {
        if (isAdded && activity != null) {
            showDialogWithImageV2(requireContext(), message, imgResourceId, body, noteText, onNoteClicked, btnText, isCancelable, onDismissed)
        }
    }

    /**
     * Confirms removing a friend. The title is the unfriend_confirm format string filled with
     * profile.name through String.format, which uses the default locale. Confirm hands the same
     * profile back to onPositive and then dismisses. Cancel only dismisses.
     */
    fun Fragment.showDeleteCheckDialog(profile: ShortProfile, onPositive: (ShortProfile) -> Unit) {
        if (isAdded && activity != null) {
            val binding = DialogUnfriendBinding.inflate(getLayoutInflater(), null, false)
            val dialog =
                AlertDialog.Builder(requireContext())
                    .setView(binding.root)
                    .setCancelable(false)
                    .create()
                    .popup()
            binding.apply {
                titleTextView.text = String.format(getString(R.string.unfriend_confirm),
                    profile.name
                )

                btnPositive.setOnClickListener {
                    onDeleteCheckConfirmClick(onPositive, profile, dialog, it)
                }
                btnNegative.setOnClickListener {
                    onDeleteCheckCancelClick(dialog, it)
                }
            }
        }
    }

    /**
     * Block confirmation. A null name shows as an empty string in the reminder title. The reason
     * list has two entries, or three when isFromDatingProfile is true. Cancel only dismisses.
     * Confirm runs blockEvent and then dismisses.
     */
    fun showBlockDialog(context: Context, title: String, name: String?, blockEvent: () -> Unit, isFromDatingProfile: Boolean = false) {
        val binding = DialogBlockCheckAfterDeletingBinding.inflate(LayoutInflater.from(context), null, false)
        val dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .setCancelable(false)
            .create()
            .popup()
        binding.apply {
            titleTextView.text = title
            reminderTitleTextView.text = context.getString(R.string.block_reminder_title, name.orEmpty())
            recyclerView.adapter = ListedInfoAdapter(
                textColor = context.getColorFromTheme(R.attr.colorDeepNavy),
                textSizeInSp = 12f
            ).also {
                val msgList = mutableListOf<String>()

                msgList.add(context.getString(R.string.block_msg_reason1))
                msgList.add(context.getString(R.string.block_msg_reason2))
                if (isFromDatingProfile) msgList.add(context.getString(R.string.block_msg_reason3))

                it.submitList(msgList)
            }
            // Clearing the item animator stops RecyclerView from animating rows when the list is
            // first submitted, so the static list appears at once.
            recyclerView.itemAnimator = null

            btnNegative.setOnClickListener {
                onBlockCancelClick(dialog, it)
            }

            btnPositive.setOnClickListener {
                onBlockConfirmClick(blockEvent, dialog, it)
            }
        }
    }

    /**
     * One-button notice with an extra customer-service button. That button opens the Freshchat
     * conversation screen and leaves this dialog open, so the user can come back to it. The body
     * view is always hidden here.
     */
    fun showDialogWithCSButton(context: Context, message: String, btnText: String? = null, onDismissed: (() -> Unit)? = null) {
        val binding = DialogAlertWithCsBinding.inflate(LayoutInflater.from(context), null, false)
        val dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .setCancelable(false)
            .create()
            .popup()
        binding.apply {
            titleTextView.text = message
            bodyTextView.visibility = View.GONE
            btnPositive.also {
                it.text = btnText ?: context.getString(R.string.ok)
                it.setOnClickListener {
                    onCsDialogPositiveClick(onDismissed, dialog, it)
                }
            }
            btnNegative.visibility = View.GONE
            btnCustomerService.setOnClickListener {
                onCustomerServiceClick(context, it)
            }
        }
    }

    /**
     * Image dialog with a positive button and a separate close button. A null title becomes an
     * empty string but the title view stays visible. Only the positive button runs btnEvent; close
     * just dismisses.
     */
    fun showImageWithBottomCloseDialog(context: Context, imageResource: Int, titleText: String? = null, btnText: String? = null, btnEvent: (() -> Unit)? = null) {
        val binding = DialogImageWithBottomCloseBinding.inflate(LayoutInflater.from(context), null, false)
        val dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .setCancelable(false)
            .create()
            .popup()
        binding.apply {
            titleTextView.text = titleText ?: ""
            iconImageView.setImageResource(imageResource)
            btnPositive.also {
                it.text = btnText ?: context.getString(R.string.ok)
                it.setOnSingleClickListener {
                    onBottomCloseDialogPositiveClick(btnEvent, dialog, it)
                }
            }
            btnClose.setOnSingleClickListener {
                onBottomCloseDialogClicked(dialog, btnClose)
            }
        }
    }

    /**
     * Star-rating prompt that SharedPrefUtils allows to appear at most once. The flag is set
     * before the dialog is built, so it counts as shown even if the app goes away before a tap.
     * The dialog can't be cancelled and has no close button, so only a star tap ends it.
     */
    fun Fragment.showInviteRatingDialog() {
        if (isAdded && activity != null) {
            if (SharedPrefUtils.hasShownInviteRating()) {
                return
            }
            SharedPrefUtils.setHasShownInviteRating()
            val binding = DialogInviteRatingBinding.inflate(getLayoutInflater(), null, false)
            val dialog =
                AlertDialog.Builder(requireContext())
                    .setView(binding.root)
                    .setCancelable(false)
                    .create()
                    .popup()
            binding.apply {
                // List order is the rating order: star0 is index 0 (one star) and star4 is index 4
                // (five stars). onInviteRatingStarClick depends on this order.
                val stars = listOf(star0, star1, star2, star3, star4)
                stars.forEachIndexed { starIndex, image ->
                    image.setOnClickListener {
                        onInviteRatingStarClick(
                            stars,
                            starIndex,
                            this@showInviteRatingDialog,
                            binding,
                            dialog,
                            it
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows the benefits for a numeric membership type. PLUS and PREMIUM get their plan titles,
     * and any other value gets an empty title. The list still comes from MembershipUtils for that
     * same value. The dialog can be cancelled, and the button callback runs only on a tap.
     */
    fun showMembershipBenefitDialog(context: Context, membership: Int, btnText: String? = null, buttonEvent: (() -> Unit)? = null) {
        val binding = DialogMembershipBenefitBinding.inflate(LayoutInflater.from(context), null, false)
        val dialog = AlertDialog.Builder(context, R.style.DarkTransparentBackground)
            .setView(binding.root)
            .setCancelable(true)
            .create()
            .popup()
        binding.apply {
            titleTextView.text = when (membership) {
                MembershipType.PLUS.type -> context.getString(R.string.membership_benefit_plan_plus)
                MembershipType.PREMIUM.type -> context.getString(R.string.membership_benefit_plan_premium)
                else -> ""
            }
            recyclerView.adapter = MembershipBenefitCategoryAdapter().also {
                it.submitList(MembershipUtils.getMembershipBenefit(membership, context))
            }
            recyclerView.itemAnimator = null
            btnOk.apply {
                text = btnText ?: context.getString(R.string.got_it)
                setOnClickListener {
                    onMembershipBenefitClick(buttonEvent, dialog, it)
                }
            }
        }
    }

    /**
     * Variant keyed by a membership string. Only "plus" gets the plus title; every other string,
     * including an empty one, gets the premium title. The adapter's click lambda is empty, so taps
     * on rows do nothing.
     */
    fun showMembershipBenefitDialogV2(context: Context, membership: String) {
        val binding = DialogMembershipBenefitV2Binding.inflate(LayoutInflater.from(context), null, false)
        val dialog = AlertDialog.Builder(context, R.style.DarkTransparentBackground)
            .setView(binding.root)
            .setCancelable(true)
            .create()
            .popup()
        val membershipBenefitAdapter = ProductContentAdapter(true) { }
        binding.apply {
            titleTextView.text = when (membership) {
                "plus" -> context.getString(R.string.membership_benefit_plan_plus)
                else -> context.getString(R.string.membership_benefit_plan_premium)
            }
            btnOk.setOnClickListener {
                onMembershipBenefitV2CloseClick(dialog, it)
            }
            recyclerView.adapter = membershipBenefitAdapter.apply {
                // This refers to the binding's recyclerView, not the adapter, even though it sits
                // inside the adapter's apply block.
                recyclerView.itemAnimator = null
                submitList(MembershipUtils.getMembershipBenefit(membership, context))
            }
        }
    }

    /**
     * Cancelable notice whose only button runs buttonEvent and then dismisses. A back-press
     * dismissal skips buttonEvent.
     */
    fun showNoAdForPopsDialog(context: Context, buttonEvent: (() -> Unit)? = null) {
        val binding = DialogNoAdForPopsBinding.inflate(LayoutInflater.from(context), null, false)
        val dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .setCancelable(true)
            .create()
            .popup()
        binding.apply {
            btnPositive.setOnSingleClickListener {
                onNoAdDialogPositiveClick(buttonEvent, dialog, btnPositive)
            }
        }
    }

    /**
     * Reward notice for pops or badges. isGettingPops picks the title and image. The body shows
     * only for badges with a known remaining count: for isGettingPops false and stillRequireCount
     * 3, it shows the body filled with "3". The never-remind row and the stored preference depend
     * on PopsUtils.shouldShowRewardOnMap, which is read once here.
     */
    fun showPopsOnRewardedDialog(context: Context, isGettingPops: Boolean, stillRequireCount: Int?) {
        val binding = DialogPopsOnRewardedBinding.inflate(LayoutInflater.from(context), null, false)
        val dialog = AlertDialog.Builder(context, R.style.DarkTransparentBackground)
            .setView(binding.root)
            .setCancelable(false)
            .create()
            .popup()
        binding.apply {
            val shouldShowRewardOnMap = PopsUtils.shouldShowRewardOnMap(context)
            if (isGettingPops) {
                titleTextView.text = context.getString(R.string.reward_pops_get_pops)
                imageView.setImageResource(R.drawable.img_icon_give_pops)
            } else {
                titleTextView.text = context.getString(R.string.reward_pops_get_badges)
                imageView.setImageResource(R.drawable.img_icon_get_badges)
            }
            // The row appears only when shouldShowRewardOnMap is false. onPopsRewardedClick writes
            // the preference under the same condition, so a hidden checkbox is never read.
            neverRemindLayout.visibility = if (shouldShowRewardOnMap) View.GONE else View.VISIBLE
            // Starts checked on every show. A user who taps through without touching it stores the
            // value that comes from a checked box.
            checkBox.isChecked = true
            bodyTextView.visibility = if (stillRequireCount == null || isGettingPops) View.GONE else View.VISIBLE
            bodyTextView.text = context.getString(R.string.reward_pops_body, stillRequireCount.toString())
            btnPositive.setOnClickListener {
                onPopsRewardedClick(shouldShowRewardOnMap, context, binding, dialog, it)
            }
        }
    }

    /**
     * Generic dialog with a rewarded-video button, a membership button and close buttons. Content
     * is bound before the dialog is created. An empty subtitle or rewarded-video text hides that
     * view. Each button runs its event and then dismisses. closeEvent is optional and runs for
     * either close button.
     */
    fun Fragment.showRewardedVideoAndAboutMemberDialog(
        title: String,
        subtitle: String = "",
        imageResource: Int,
        btnRewardedVideoText: String = "",
        btnAboutMemberText: String,
        isWhiteCloseBtn: Boolean = false,
        rewardedVideoEvent: () -> Unit,
        aboutMemberEvent: () -> Unit,
        closeEvent: (() -> Unit)? = null
    ) {
        if (isAdded && activity != null) {
            val binding = DialogGeneralOnRewardedBinding.inflate(layoutInflater, null, false)
            binding.titleTextView.text = title
            binding.subtitleTextView.text = subtitle
            binding.subtitleTextView.isVisible = subtitle.isNotEmpty()
            binding.btnRewardedVideoTextView.text = btnRewardedVideoText
            binding.btnRewardedVideo.isVisible = btnRewardedVideoText.isNotEmpty()
            binding.btnAboutMember.text = btnAboutMemberText
            binding.imageView.setImageResource(imageResource)
            // When the flag is false, the layout's own default visibility decides which close
            // button shows. Both buttons get the same listener below, so either one behaves the
            // same way.
            if (isWhiteCloseBtn) {
                binding.btnWhiteClose.visibility = View.VISIBLE
                binding.btnClose.visibility = View.GONE
            }

            val dialog =
                AlertDialog.Builder(requireContext())
                    .setView(binding.root)
                    .setCancelable(false)
                    .create()
                    .popup()
            binding.btnRewardedVideo.setOnSingleClickListener {
                onRewardedVideoDialogPositiveClick(rewardedVideoEvent, dialog, binding.btnRewardedVideo)
            }
            binding.btnAboutMember.setOnSingleClickListener {
                onRewardedVideoDialogSecondaryClick(aboutMemberEvent, dialog, binding.btnAboutMember)
            }
            binding.btnClose.setOnSingleClickListener {
                onRewardedVideoDialogCloseClicked(closeEvent, dialog, binding.btnClose)
            }
            binding.btnWhiteClose.setOnSingleClickListener {
                onRewardedVideoDialogCloseClicked(closeEvent, dialog, binding.btnWhiteClose)
            }
        }
    }

    /**
     * One-button dialog using the secondary alert layout. It reads the nullable context property;
     * the isAdded and activity check just above is what keeps it non-null here. The button text
     * falls back to ok, taken from the button's own context.
     */
    fun Fragment.showSecondaryDialog(message: String, body: String? = null, btnText: String? = null, onDismissed: (() -> Unit)? = null) {
        if (isAdded && activity != null) {
            val binding = DialogAlertSecondaryBinding.inflate(getLayoutInflater(), null, false)
            val dialog =
                AlertDialog.Builder(context)
                    .setView(binding.root)
                    .setCancelable(false)
                    .create()
                    .popup()
            binding.apply {
                titleTextView.text = message
                bodyTextView.text = body ?: ""
                bodyTextView.visibility = if (body != null) View.VISIBLE else View.GONE

                btnPositive.also {
                    it.text = btnText ?: it.context.getString(R.string.ok)
                    it.setOnClickListener {
                        onSecondaryDialogPositiveClick(onDismissed, dialog, it)
                    }
                }

                btnNegative.visibility = View.GONE
            }
        }
    }

    /**
     * Unblock confirmation with two or three reasons, depending on isFromDatingProfile. Cancel
     * runs the optional onCanceled and then dismisses. Confirm runs unblockEvent and then
     * dismisses.
     */
    fun showUnblockDialog(context: Context, isFromDatingProfile: Boolean = false, onCanceled: (() -> Unit)? = null, unblockEvent: () -> Unit) {
        val binding = DialogUnblockReminderBinding.inflate(LayoutInflater.from(context), null, false)
        val dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .setCancelable(false)
            .create()
            .popup()
        binding.apply {
            recyclerView.adapter = ListedInfoAdapter(
                textColor = context.getColorFromTheme(R.attr.colorDeepNavy),
                textSizeInSp = 12f
            ).also {
                val msgList = mutableListOf<String>()

                msgList.add(context.getString(R.string.unblock_msg_profile_shown))
                msgList.add(context.getString(R.string.unblock_msg_unable_access))
                if (isFromDatingProfile) msgList.add(context.getString(R.string.unblock_msg_delete_cancel))

                it.submitList(msgList)
            }
            recyclerView.itemAnimator = null

            btnNegative.setOnClickListener {
                onUnblockCancelClick(onCanceled, dialog, it)
            }

            btnPositive.setOnClickListener {
                onUnblockConfirmClick(unblockEvent, dialog, it)
            }
        }
    }

    /**
     * Explains how many pops are still needed to unlock a feature. The message gets two bold
     * spans, and the counts show how many the user has and how many remain. Invite and check-pops
     * taps keep the dialog open. The membership button and the close button dismiss it. The
     * membership button appears only when isSubEnabled is true.
     */
    fun showUnlockWithPopsDialog(context: Context, message: String, requireCount: Int, stillRequireCount: Int, isSubEnabled: Boolean, onInviteClicked: () -> Unit, onCheckMyPopsClicked: () -> Unit, onMembershipClicked: (() -> Unit)? = null) {
        val binding = DialogUnlockWithPopsBinding.inflate(LayoutInflater.from(context), null, false)
        val dialog = AlertDialog.Builder(context, R.style.DarkTransparentBackground)
            .setView(binding.root)
            .setCancelable(false)
            .create()
            .popup()
        binding.apply {
            val keyword = context.getString(R.string.app_name)
            // indexOf finds the first match, so the span covers the first place the digits appear.
            // For requireCount 5 in "Have 15, need 5", the "5" inside "15" is the one made bold.
            val startOne = message.indexOf(requireCount.toString())
            val startTwo = message.indexOf(keyword)
            val stringSpannable = SpannableString(message).apply {
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    startOne,
                    startOne + requireCount.toString().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    startTwo,
                    startTwo + keyword.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            bodyTextView.text = stringSpannable
            // Derived as required minus still required. For example, requireCount 5 and
            // stillRequireCount 2 show 3 here and 2 in the next view.
            alreadyHaveCountTextView.text = (requireCount - stillRequireCount).toString()
            stillRequiredCountTextView.text = stillRequireCount.toString()

            btnCheckSubscription.visibility = if (isSubEnabled) View.VISIBLE else View.GONE
            // The membership callback runs before the dismiss. When onMembershipClicked is null,
            // the tap only dismisses.
            btnCheckSubscription.setOnSingleClickListener {
                onMembershipClicked?.invoke()
                dialog.dismiss()
            }
            btnPositive.setOnSingleClickListener {
                onInviteClicked()
            }
            btnCheckMyPops.setOnSingleClickListener {
                onCheckMyPopsClicked()
            }
            btnClose.setOnSingleClickListener {
                onCloseBtnClicked(dialog, btnClose)
            }
        }
    }

    /**
     * Reminder shown for a blocked user. Close only dismisses, and unblock runs unblockEvent and
     * then dismisses.
     */
    fun showUserBlockedReminderDialog(context: Context, unblockEvent: () -> Unit) {
        val binding = DialogBlockedReminderBinding.inflate(LayoutInflater.from(context), null, false)
        val dialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .setCancelable(false)
            .create()
            .popup()
        binding.apply {
            btnNegative.setOnClickListener {
                onUserBlockedReminderCloseClick(dialog, it)
            }

            btnPositive.setOnClickListener {
                onUserBlockedUnblockClick(unblockEvent, dialog, it)
            }
        }
    }

    /**
     * Explains device-setting location warnings. isSelf picks which body text to show. The single
     * list holds eight lines in fixed order: four reasons, a steps heading and three steps. The
     * positive button runs onDismissed and then dismisses; close only dismisses.
     */
    fun showWhyShowDeviceSettingWarningDialog(context: Context, isSelf: Boolean = false, onDismissed: (() -> Unit)? = null) {
        val binding = DialogWhyShowDeviceSettingWarningBinding.inflate(LayoutInflater.from(context), null, false)
        val dialog = AlertDialog.Builder(context, R.style.DarkTransparentBackground)
            .setView(binding.root)
            .setCancelable(false)
            .create()
            .popup()
        binding.apply {
            reminderInfoTextView.text = if (isSelf) context.getString(R.string.how_location_works_body_self) else context.getString(R.string.how_location_works_body)
            // The color comes from the root view's context while the strings come from the context
            // argument. Both are the inflating context, because the binding was inflated from it.
            causesRecyclerView.adapter = ListedInfoAdapter(root.context.getColorFromTheme(R.attr.colorDeepNavy), 14f).apply {
                submitList(
                    listOf(
                        context.getString(R.string.how_location_works_reason1),
                        context.getString(R.string.how_location_works_reason2),
                        context.getString(R.string.how_location_works_reason3),
                        context.getString(R.string.how_location_works_reason4),
                        context.getString(R.string.what_steps_to_follow),
                        context.getString(R.string.step1),
                        context.getString(R.string.step2),
                        context.getString(R.string.step3)
                    )
                )
            }
            causesRecyclerView.itemAnimator = null
            btnPositive.setOnClickListener {
                onDeviceSettingWarningClick(onDismissed, dialog, it)
            }
            btnClose.setOnSingleClickListener {
                onBottomCloseDialogClicked(dialog, btnClose)
            }
        }
    }

    /**
     * One-button membership dialog with a close button. Both buttons go through
     * onImageDialogPositiveClick: the positive button with positiveBtnEvent and close with
     * closeEvent. Both events are optional, and the dialog dismisses either way.
     */
    fun Fragment.showAboutMemberDialog(message: String, btnText: String, positiveBtnEvent: (() -> Unit)? = null, closeEvent: (() -> Unit)? = null) {
        if (isAdded && activity != null) {
            val binding = DialogWhiteCloseButtonBinding.inflate(getLayoutInflater(), null, false)
            binding.bodyTextView.text = message
            binding.btnPositive.text = btnText
            val dialog =
                AlertDialog.Builder(requireContext())
                    .setView(binding.root)
                    .setCancelable(false)
                    .create()
                    .popup()
            binding.apply {
                btnPositive.apply {
                    setOnSingleClickListener {
                        onImageDialogPositiveClick(positiveBtnEvent, dialog, btnPositive)
                    }
                }
                btnClose.setOnSingleClickListener {
                    onImageDialogPositiveClick(closeEvent, dialog, btnClose)
                }
            }
        }
    }

    /**
     * Reached only from a five-star tap in onInviteRatingStarClick, and only while the fragment
     * passes the attach check. Close only dismisses, and the rating button goes to
     * onNavigateToStoreRateClick.
     */
    private fun Fragment.showNavigateToStoreAndRateDialog() {
        if (isAdded && activity != null) {
            val binding = DialogNavigateToStoreAndRateBinding.inflate(getLayoutInflater(), null, false)
            val dialog =
                AlertDialog.Builder(requireContext())
                    .setView(binding.root)
                    .setCancelable(false)
                    .create()
                    .popup()
            binding.apply {
                btnClose.setOnClickListener {
                    onNavigateToStoreRateDismissClick(dialog, it)
                }
                btnRating.setOnClickListener {
                    onNavigateToStoreRateClick(this@showNavigateToStoreAndRateDialog, dialog, it)
                }
            }
        }
    }

    @JvmName("popup")
    fun AlertDialog.popup(): AlertDialog {
        window?.apply {
            // The transparent background lets the inflated layout draw its own shape and corners
            // without the default dialog frame behind them.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Asks the window to show the soft keyboard when it gains focus.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
        // Removal from dialogList depends on this listener and on the window detaching. A later
        // setOnDismissListener call on the returned dialog would replace this listener.
        setOnDismissListener {
            onPopupDismissed(this, it)
        }
        // The dialog is registered before show(), so removeAllAlertDialog can find it as soon as
        // it is visible.
        addDialogList(this)
        show()
        // This listener is attached after show(), once the decor view exists and is attached.
        // Removal can run both here and from the dismiss listener; removeDialog finds nothing the
        // second time, so the repeat has no effect.
        window?.decorView?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                removeDialog(this@popup)
            }
        })
        return this
    }

    /**
     * Dismisses every recorded dialog. For each one, it first hides the keyboard and clears focus
     * from the focused view, so no keyboard stays up after the window goes away. None of the
     * callers' button callbacks run during this.
     */
    fun removeAllAlertDialog() {
        if (dialogList.isEmpty()) return
        // iterate over a copy, dismissing removes dialogs from the list
        dialogList.toList().forEach {
            it.window?.apply {
                currentFocus?.let { focus ->
                    focus.hideSoftKeyboard()
                    focus.clearFocus()
                }
            }
            it.dismiss()
        }
        // Clearing after the loop also drops any entry whose dismiss did not remove it through the
        // listeners.
        dialogList.clear()
    }

    //util
    private fun addDialogList(dialog: AlertDialog) {
        // Nothing stops the same dialog from being added twice if popup() runs on it again.
        // removeDialog then removes both entries at once.
        dialogList += dialog
    }

    private fun removeDialog(dialog: AlertDialog) {
        // removeIf drops every matching entry, so one call clears duplicates too.
        dialogList.removeIf { it == dialog }
    }

    /**
     * Starts the intent from this fragment. A null intent returns before startActivity, with only
     * the log line written. A non-null intent with no matching activity throws
     * ActivityNotFoundException back to the caller. onNavigateToStoreRateClick relies on that to
     * fall back to the web store page.
     */
    fun Fragment.startActivitySafely(intent: Intent?) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
        if (intent == null) return
        startActivity(intent)
    }

    /**
     * common listener
     */
    private fun onRewardedVideoDialogCloseClicked(closeEvent: (() -> Unit)?, dialog: AlertDialog, view: View) {
        // The caller's event runs before the dismiss, while the dialog is still showing. If the
        // event throws, the dismiss below is not reached. The view argument is not read here or in
        // most handlers below.
        closeEvent?.invoke()
        dialog.dismiss()
    }

    private fun onRewardedVideoDialogSecondaryClick(aboutMemberEvent: (() -> Unit)?, dialog: AlertDialog, view: View) {
        aboutMemberEvent?.invoke()
        dialog.dismiss()
    }

    private fun onRewardedVideoDialogPositiveClick(rewardedVideoEvent: (() -> Unit)?, dialog: AlertDialog, view: View) {
        rewardedVideoEvent?.invoke()
        dialog.dismiss()
    }

    private fun onSecondaryDialogPositiveClick(onDismissed: (() -> Unit)?, dialog: AlertDialog, view: View) {
        onDismissed?.invoke()
        dialog.dismiss()
    }

    /**
     * Fills stars 0 through starIndex. Three stars fill indices 0–2. A tap on indices 0–3 (one to
     * four stars) shows a thank-you notice and logs negative feedback. Index 4 opens the
     * store-rate dialog and logs positive feedback. The rating dialog is then dismissed in both
     * cases.
     */
    private fun onInviteRatingStarClick(stars: List<ImageView>, starIndex: Int, fragment: Fragment, binding: DialogInviteRatingBinding, dialog: AlertDialog, view: View) {
        stars.forEachIndexed { index, imageView ->
            if (index <= starIndex) {
                imageView.setImageResource(R.drawable.ic_star)
            }
        }

        if (starIndex < 4) {
            fragment.showDialog(fragment.getString(R.string.feedback_received), fragment.getString(R.string.feedback_received_body))

            val bundle = Bundle()
            // The logged value is zero-based: a three-star tap logs 2.
            bundle.putInt("star", starIndex)
            binding.root.context.logToAnalytics("rating_negative_feedback", bundle)
        } else {
            fragment.showNavigateToStoreAndRateDialog()

            binding.root.context.logToAnalytics("rating_positive_feedback")
        }

        dialog.dismiss()
    }

    /**
     * Decides whether to show the extra-special-place dialog, and shows it if so. It returns true
     * only when the dialog was shown. Night places are dropped first, giving list. Places with
     * isHomePlace set are then dropped too, giving homePlaceList. The checks below run in order;
     * the first match returns false. The membership id is 0 when no state is stored.
     */
    fun Fragment.isShowSpecialPlaceRewardedVideoAndAboutMember(
        specialLandmarkList: List<UserLocationsResult>?,
        landmarkType: String?,
        onRewardedVideoEvent: (Int) -> Unit,
        onAboutMemberEvent: (Int) -> Unit
    ): Boolean {
        val membershipId: Int
        membershipId = SharedPrefUtils.getMembershipState()?.id ?: 0
        val customSpecialPlaceAdCount = SharedPrefUtils.getCustomSpecialPlaceAdCount()

        val list = specialLandmarkList?.filter { !it.isNightPlace }
        val homePlaceList = list?.filter { !it.isHomePlace }

        when {
            list.isNullOrEmpty() -> return false
            // A "HOME" request is counted against list, which still contains home places. All
            // later checks count homePlaceList instead.
            landmarkType == "HOME" && (
                membershipId == MembershipType.NONE.type && list.size < ToMoConfig.NONE_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT ||
                    membershipId == MembershipType.PLUS.type && list.size < ToMoConfig.PLUS_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT ||
                    membershipId == MembershipType.PREMIUM.type
                ) -> return false
            homePlaceList.isNullOrEmpty() -> return false
            // Here and on the next line, a count one below the limit still returns false. With a
            // limit of 5, a PLUS user with 3 such places returns false (3 < 4), and one with 4
            // gets the dialog.
            membershipId == MembershipType.NONE.type && customSpecialPlaceAdCount > 0 && homePlaceList.size < ToMoConfig.NONE_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT.minus(1) ->
                return false
            membershipId == MembershipType.PLUS.type && homePlaceList.size < ToMoConfig.PLUS_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT.minus(1) -> return false
            membershipId == MembershipType.PREMIUM.type -> return false
        }

        // With a limit of 5, a homePlaceList of 3 picks the max-count message. With 4 or more, it
        // picks the message filled with the PREMIUM limit. This rule applies for any membership id
        // that reaches this point.
        val title = when {
            homePlaceList.size < ToMoConfig.PLUS_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT.minus(1) -> getString(R.string.max_special_place_count_message)
            else -> getString(
                R.string.more_special_place_message,
                ToMoConfig.PREMIUM_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT.toString()
            )
        }
        // An empty string hides the rewarded-video button in
        // showRewardedVideoAndAboutMemberDialog. So only a NONE user below the NONE limit minus
        // one sees the video option.
        val btnRewardedVideoText = when {
            membershipId == MembershipType.NONE.type && homePlaceList.size < ToMoConfig.NONE_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT.minus(1) ->
                getString(R.string.reward_add_special_place_additional_chance)
            else -> ""
        }

        // The callbacks receive values read at the start of this call: the ad count and the size
        // of homePlaceList. They do not see later changes. closeEvent is left null, so closing
        // runs no caller code.
        showRewardedVideoAndAboutMemberDialog(
            title = title,
            imageResource = R.drawable.reward_plus,
            btnRewardedVideoText = btnRewardedVideoText,
            btnAboutMemberText = if (membershipId == MembershipType.PLUS.type) getString(R.string.i_got_it) else getString(R.string.upgrade),
            rewardedVideoEvent = { onRewardedVideoEvent.invoke(customSpecialPlaceAdCount) },
            aboutMemberEvent = { onAboutMemberEvent.invoke(homePlaceList.size) }
        )
        return true
    }

    @JvmStatic fun onPopupDismissed(dialog: AlertDialog, it: DialogInterface) {
        removeDialog(dialog)
    }

    //click listener
    private fun onImageDialogV2PositiveClick(onDismissed: (() -> Unit)?, dialog: AlertDialog, view: View) {
        onDismissed?.invoke()
        dialog.dismiss()
    }

    private fun onImageDialogPositiveClick(positiveBtnEvent: (() -> Unit)?, dialog: AlertDialog, view: View) {
        positiveBtnEvent?.invoke()
        dialog.dismiss()
    }

    private fun onImageDialogV2NoteClicked(onNoteClicked: (() -> Unit)?) {
        onNoteClicked?.invoke()
    }

    private fun onImageDialogV2CloseClicked(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Passes the checkbox state as it stands at the moment of the tap, before the dismiss.
     */
    private fun onNeverRemindPositiveClick(onPositiveClicked: ((Boolean) -> Unit)?, binding: DialogWithNeverRemindOptionBinding, dialog: AlertDialog, view: View) {
        onPositiveClicked?.invoke(binding.checkBox.isChecked)
        dialog.dismiss()
    }

    private fun onDeviceSettingWarningClick(onDismissed: (() -> Unit)?, dialog: AlertDialog, view: View) {
        onDismissed?.invoke()
        dialog.dismiss()
    }

    private fun onUnblockConfirmClick(unblockEvent: () -> Unit, dialog: AlertDialog, it: View) {
        unblockEvent.invoke()
        dialog.dismiss()
    }

    private fun onCriticalDialogPositiveClick(onPositiveClicked: (() -> Unit)?, dialog: AlertDialog, view: View) {
        onPositiveClicked?.invoke()
        dialog.dismiss()
    }

    @JvmStatic fun onNavigateToStoreRateDismissClick(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Sets the navigated-to-rate flag first, so it is set even if both launches fail. It tries the
     * store app's details page and, when no activity can take it, the store's web page for the
     * same package. The dialog is dismissed after a successful launch.
     */
    fun onNavigateToStoreRateClick(fragment: Fragment, dialog: AlertDialog, it: View) {
        SharedPrefUtils.setHasNavigateToRate()

        try {
            fragment.startActivitySafely(Intent(Intent.ACTION_VIEW, "market://details?id=com.drasaren.tomodoko".toUri()))
        } catch (e: ActivityNotFoundException) {
            fragment.startActivitySafely(
                Intent(
                    Intent.ACTION_VIEW,
                    "https://play.google.com/store/apps/details?id=com.drasaren.tomodoko".toUri()
                )
            )
        }
        dialog.dismiss()
    }

    private fun onOptionsDialogPositiveClick(onPositiveClicked: (() -> Unit)?, dialog: AlertDialog, view: View) {
        onPositiveClicked?.invoke()
        dialog.dismiss()
    }

    private fun onMembershipBenefitClick(onMembershipBenefitClicked: (() -> Unit)?, dialog: AlertDialog, view: View) {
        onMembershipBenefitClicked?.invoke()
        dialog.dismiss()
    }

    private fun onDialogPositiveClick(onDismissed: (() -> Unit)?, dialog: AlertDialog, view: View) {
        onDismissed?.invoke()
        dialog.dismiss()
    }

    private fun onCsDialogPositiveClick(onDismissed: (() -> Unit)?, dialog: AlertDialog, view: View) {
        onDismissed?.invoke()
        dialog.dismiss()
    }

    /**
     * Opens the Freshchat conversation screen for this context. The dialog is not dismissed.
     */
    private fun onCustomerServiceClick(context: Context, view: View) {
        Freshchat.showConversations(context)
    }

    private fun onUnblockCancelClick(onCanceled: (() -> Unit)?, dialog: AlertDialog, it: View) {
        onCanceled?.invoke()
        dialog.dismiss()
    }

    @JvmStatic fun onDeleteCheckCancelClick(dialog: AlertDialog, it: View) {
        dialog.dismiss()
    }

    private fun onDeleteCheckConfirmClick(onPositive: (ShortProfile) -> Unit, profile: ShortProfile, dialog: AlertDialog, it: View) {
        onPositive.invoke(profile)
        dialog.dismiss()
    }

    @JvmStatic fun onBlockCancelClick(dialog: AlertDialog, it: View) {
        dialog.dismiss()
    }

    private fun onBlockConfirmClick(blockEvent: () -> Unit, dialog: AlertDialog, it: View) {
        blockEvent.invoke()
        dialog.dismiss()
    }

    @JvmStatic fun onUserBlockedReminderCloseClick(dialog: AlertDialog, it: View) {
        dialog.dismiss()
    }

    private fun onCriticalDialogNegativeClick(onNegativeClicked: (() -> Unit)?, dialog: AlertDialog, view: View) {
        onNegativeClicked?.invoke()
        dialog.dismiss()
    }

    private fun onNeverRemindPlainClick(onNegativeClicked: (() -> Unit)?, dialog: AlertDialog, it: View) {
        onNegativeClicked?.invoke()
        dialog.dismiss()
    }

    private fun onOptionsDialogSecondaryClick(onNegativeClicked: (() -> Unit)?, dialog: AlertDialog, it: View) {
        onNegativeClicked?.invoke()
        dialog.dismiss()
    }

    /**
     * The preference is written only when the never-remind row was shown, and the value written is
     * the negated checkbox state. The default checked box stores false, and an unchecked box
     * stores true. The dialog is dismissed in either case.
     */
    private fun onPopsRewardedClick(shouldShowRewardOnMap: Boolean, context: Context, binding: DialogPopsOnRewardedBinding, dialog: AlertDialog, it: View) {
        if (!shouldShowRewardOnMap) {
            val isShow = !binding.checkBox.isChecked
            PopsUtils.setNeverShowRewardOnMap(context, isShow)
        }
        dialog.dismiss()
    }

    private fun onUserBlockedUnblockClick(unblockEvent: () -> Unit, dialog: AlertDialog, it: View) {
        unblockEvent.invoke()
        dialog.dismiss()
    }

    @JvmStatic fun onMembershipBenefitV2CloseClick(dialog: AlertDialog, it: View) {
        dialog.dismiss()
    }

    private fun onBottomCloseDialogPositiveClick(btnEvent: (() -> Unit)?, dialog: AlertDialog, view: View) {
        btnEvent?.invoke()
        dialog.dismiss()
    }

    private fun onCloseBtnClicked(dialog: AlertDialog, it: View) {
        dialog.dismiss()
    }

    private fun onBottomCloseDialogClicked(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    private fun onNoAdDialogPositiveClick(buttonEvent: (() -> Unit)?, dialog: AlertDialog, view: View) {
        buttonEvent?.invoke()
        dialog.dismiss()
    }
}
