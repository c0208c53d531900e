/*
 * Keeps the pops counters, reward flags and unlock flags for moving effects and sticker packages
 * in one private SharedPreferences file, which every reader and writer opens through
 * getPopsSharedPref. Writes go through apply, so they run in the background while later reads in
 * the same process already see the new values. checkUnlockFeatures re-locks stored unlocks that
 * the current pops count and membership no longer justify. getStickerUnlockPageState combines
 * those unlock flags with per-package and global show-once flags to pick which sticker page, if
 * any, gets an unlock or lock bubble.
 */
package com.drasaren.tomodoko.utility

import android.content.Context
import android.content.SharedPreferences
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.chat.sticker.StickerPageUiModel
import com.drasaren.tomodoko.ui.home.StickerUnlockPageState
import com.drasaren.tomodoko.ui.setting.mapcustomize.movingeffect.MovingEffectItem

object PopsUtils {

    private const val POPS_SHARED_PREF = "popsSharedPref"

    private const val NEW_POPS_COUNT = "newPopsCount"

    private const val HAS_SHOW_POPS_FRAGMENT = "hasShowPopsFragment"

    private const val POPS_COUNT = "popsCount"

    private const val POPS_REWARD_COLLECTED_PREFIX = "popsRewardCollected"

    private const val MOVING_EFFECT_UNLOCK_PREFIX = "movingEffectUnlock"

    private const val STICKER_UNLOCKED_PREFIX = "stickerUnlocked"

    private const val SHOW_STICKER_UNLOCKED_PAGE_PREFIX = "showStickerUnlockedPage"

    private const val SHOW_STICKER_LOCK_PAGE = "showStickerLockPage"

    private const val SHOULD_SHOW_REWARD_ON_MAP = "shouldShowRewardOnMap"

    const val USER_POPS_SCORE = 10

    const val TYPE_REWARDED_ADS = "REWARDED_ADS"

    const val TYPE_FRIEND_INVITE = "FRIENDS_INVITE"

    const val LEADERBOARD_CURRENT_WEEK = "current_week"

    const val LEADERBOARD_LAST_WEEK = "last_week"

    const val LEADERBOARD_TWO_WEEKS_AGO = "two_weeks_ago"

    const val LEADERBOARD_THREE_WEEKS_AGO = "three_weeks_ago"

    const val LEADERBOARD_ACCUMULATING = "accumulating"

    /**
     * Define required pops count for each moving effect item.
     */
    private val MOVING_EFFECT_POPS_REQUIREMENT = mapOf(
        0 to null, // Always unlocked by default
        1 to 1,
        2 to 6,
        3 to 10,
        4 to 14,
        5 to 16,
    )

    /**
     * Appends the eligibility value to a fixed prefix, so each distinct eligibility gets its own
     * collected flag and bodies with equal eligibility share one flag.
     */
    private fun getPrefKey(body: UserApiService.CollectPopsRewardBody) =
        "$POPS_REWARD_COLLECTED_PREFIX${body.eligibility}"

    private fun MovingEffectItem.getSharedPrefKey() =
        "$MOVING_EFFECT_UNLOCK_PREFIX${this.type}"

    private fun Int.getStickerUnlockedPrefKey() =
        "$STICKER_UNLOCKED_PREFIX${this}"

    private fun Int.getShowStickerUnlockedPrefKey() =
        "$SHOW_STICKER_UNLOCKED_PAGE_PREFIX${this}"

    private fun getPopsSharedPref(context: Context): SharedPreferences = context.getSharedPreferences(
        POPS_SHARED_PREF,
        Context.MODE_PRIVATE,
    )

    /**
     * Removes every key in the pops file, so the unlock flags and show-once flags fall back to
     * their read defaults (true for the show flags).
     */
    fun clearPopsRelatedSharedPref(context: Context) {
        getPopsSharedPref(context).edit().clear().apply()
    }

    /**
     * Resets the unread counter and records the first visit, so getPopsBadge returns null until
     * onPopsReceived runs again.
     */
    fun onEnterPopsFragment(context: Context) {
        getPopsSharedPref(context).edit()
            .putInt(NEW_POPS_COUNT, 0)
            .putBoolean(HAS_SHOW_POPS_FRAGMENT, true)
            .apply()
    }

    /**
     * Increments the unread counter that getPopsBadge shows; for example, a stored 2 becomes 3 and
     * the badge reads "3 NEW".
     */
    fun onPopsReceived(context: Context) {
        val currentCount = getPopsSharedPref(context).getInt(NEW_POPS_COUNT, 0)
        getPopsSharedPref(context).edit()
            .putInt(NEW_POPS_COUNT, currentCount + 1)
            .apply()
    }

    /**
     * The unread count takes priority over the first-visit marker: a count of 3 gives "3 NEW", a
     * count of 0 before onEnterPopsFragment has ever run gives "NEW", and a count of 0 after that
     * gives null, meaning no badge.
     */
    fun getPopsBadge(context: Context) = getPopsSharedPref(context).getInt(NEW_POPS_COUNT, 0).let {
        if (it > 0) return@let "$it NEW"

        val hasShown = getPopsSharedPref(context).getBoolean(HAS_SHOW_POPS_FRAGMENT, false)
        if (!hasShown) return@let "NEW"

        null
    }

    /**
     * Returns -1 when nothing has been stored yet, so an unknown count differs from a stored zero.
     */
    fun getPopsCount(context: Context) =
        getPopsSharedPref(context).getInt(POPS_COUNT, -1)

    fun setPopsCount(context: Context, value: Int) {
        getPopsSharedPref(context).edit()
            .putInt(POPS_COUNT, value)
            .apply()
    }

    fun isRewardCollected(
        context: Context,
        body: UserApiService.CollectPopsRewardBody,
    ) = getPopsSharedPref(context).getBoolean(getPrefKey(body), false)

    fun onRewardCollected(
        context: Context,
        body: UserApiService.CollectPopsRewardBody,
    ) {
        getPopsSharedPref(context).edit()
            .putBoolean(getPrefKey(body), true)
            .apply()
    }

    /**
     * Defaults to false, so an effect reads as locked until unlockMovingEffect stores true, type 0
     * included.
     */
    fun isMovingEffectUnlocked(
        context: Context,
        movingEffect: MovingEffectItem,
    ) = getPopsSharedPref(context).getBoolean(movingEffect.getSharedPrefKey(), false)

    fun unlockMovingEffect(
        context: Context,
        movingEffect: MovingEffectItem,
    ) {
        getPopsSharedPref(context).edit()
            .putBoolean(movingEffect.getSharedPrefKey(), true)
            .apply()
    }

    /**
     * Package 0 always reads as unlocked whatever its stored flag is; other packages default to
     * locked.
     */
    fun isStickerUnlocked(
        context: Context,
        packageId: Int,
    ) = getPopsSharedPref(context).getBoolean(
        packageId.getStickerUnlockedPrefKey(),
        false,
    ) || packageId == 0

    /**
     * Stores the given flag as is, so passing false re-locks a package, as checkUnlockFeatures
     * does.
     */
    fun unlockSticker(
        context: Context,
        packageId: Int,
        unlocked: Boolean,
    ) {
        getPopsSharedPref(context).edit()
            .putBoolean(packageId.getStickerUnlockedPrefKey(), unlocked)
            .apply()
    }

    /**
     * Returns null both for type 0 and for any type outside 0..5.
     */
    fun getMovingEffectPopsRequirement(type: Int) = MOVING_EFFECT_POPS_REQUIREMENT[type]

    /**
     * This only ever locks. For each item whose requirement the count misses while the profile has
     * no subscription, it writes false; nothing here writes true.
     */
    fun checkUnlockFeatures(
        context: Context,
        profile: AgentProfile,
        popsCount: Int,
        resetMovingEffect: (() -> Unit)? = null,
    ) {
        val isPremiumMember = with(MembershipUtils) { (profile.membership).hasSubscribed() }

        // A missing appearance counts as type 0, which always passes the requirement check, so
        // resetMovingEffect is not called in that case.
        val chosenMovingEffect = profile.appearance?.movingEffectType
            ?: 0

        // Check moving effect
        listOf(
            MovingEffectItem(0),
            MovingEffectItem(1),
            MovingEffectItem(2),
            MovingEffectItem(3),
            MovingEffectItem(4),
            MovingEffectItem(5),
        ).forEach {
            // A null requirement counts as 0, so type 0 always passes; for example, popsCount 7
            // passes types 0 to 2 (needing 0, 1 and 6) and fails types 3 to 5.
            val isUnlockedByPops = popsCount >= (MOVING_EFFECT_POPS_REQUIREMENT[it.type] ?: 0)

            if (isUnlockedByPops || isPremiumMember) return@forEach

            // Lock the moving effect again
            getPopsSharedPref(context).edit()
                .putBoolean(it.getSharedPrefKey(), false)
                .apply()
            // The callback fires only for the locked item matching the profile's chosen effect, so
            // at most once per call.
            if (it.type == chosenMovingEffect) {
                resetMovingEffect?.invoke()
            }
        }

        // Check stickers
        val shopPages = ChatStickerUtils.getAvailableStickerPages()
            .filterIsInstance<StickerPageUiModel.StickerPackage>()
        // Only StickerPackage pages are checked; a package missing from popsUnlockCountMap counts
        // as needing 0 pops and is never re-locked.
        for (sticker in shopPages) {
            val popsUnlock = ChatStickerUtils.popsUnlockCountMap[sticker.packageId] ?: 0
            val isUnlockedByPops = popsCount >= popsUnlock

            if (isPremiumMember || isUnlockedByPops) continue

            // Package 0 is skipped because isStickerUnlocked reports it unlocked anyway.
            if (sticker.packageId != 0) {
                unlockSticker(context, sticker.packageId, false)
            }
        }
    }

    /**
     * Walks the pages in order and returns the first package needing a bubble, with its page
     * index. A non-package page reached before that ends the search with null, so later pages are
     * not checked.
     */
    fun getStickerUnlockPageState(
        context: Context,
        state: StickerUnlockPageState,
        pages: List<StickerPageUiModel>,
    ): PageUnlockState? {
        val (membership, pops) = state
        // Counts as subscribed only when the membership is non-null and its id is non-null and
        // differs from NONE's type.
        val isSubscribedMember = membership != null &&
                membership.id != null &&
                membership.id != MembershipType.NONE.type
        pages.forEachIndexed { index, item ->
            if (item !is StickerPageUiModel.StickerPackage) return null

            val popsRequired = ChatStickerUtils.popsUnlockCountMap[item.packageId]
            // Unlike checkUnlockFeatures, a package with no entry in popsUnlockCountMap is never
            // unlocked by pops here, and a null pops count unlocks nothing.
            val isUnlockedByPops = (pops != null && popsRequired != null && pops >= popsRequired)

            val isStickerUnlocked = isStickerUnlocked(context, item.packageId)
            val shouldShowUnlockedPage = shouldShowStickerUnlockedPage(context, item.packageId)
            val shouldShowLockPage = shouldShowStickerLockPage(context)

            // The unlocked bubble needs eligibility by membership or pops, an unlock flag still
            // false, and the package's show-once flag still true. The lock bubble needs no
            // eligibility, no unlock and the global flag still true. Both cannot hold at once, so
            // the boolean in PageUnlockState tells which one applies.
            val shouldShowUnlockedBubble = shouldShowUnlockedPage &&
                    !isStickerUnlocked &&
                    (isSubscribedMember || isUnlockedByPops)

            val shouldShowUnlockLockBubble = shouldShowLockPage &&
                    !isStickerUnlocked &&
                    (!isSubscribedMember && !isUnlockedByPops)

            if (shouldShowUnlockedBubble || shouldShowUnlockLockBubble) {
                return PageUnlockState(item.packageId, index, shouldShowUnlockedBubble)
            }
        }

        return null
    }

    /**
     * Defaults to true, so each package shows its unlocked page until setShowStickerUnlockedPage
     * clears it.
     */
    private fun shouldShowStickerUnlockedPage(
        context: Context,
        packageId: Int,
    ) = getPopsSharedPref(context).getBoolean(packageId.getShowStickerUnlockedPrefKey(), true)

    fun setShowStickerUnlockedPage(
        context: Context,
        packageId: Int,
    ) {
        getPopsSharedPref(context).edit()
            .putBoolean(packageId.getShowStickerUnlockedPrefKey(), false)
            .apply()
    }

    /**
     * A single flag for all packages, unlike the per-package unlocked-page flag.
     */
    private fun shouldShowStickerLockPage(context: Context) =
        getPopsSharedPref(context).getBoolean(SHOW_STICKER_LOCK_PAGE, true)

    fun setShowStickerLockPage(context: Context) {
        getPopsSharedPref(context).edit()
            .putBoolean(SHOW_STICKER_LOCK_PAGE, false)
            .apply()
    }

    /**
     * Stores the inverse of value: the default true hides the reward, while false shows it again.
     */
    fun setNeverShowRewardOnMap(
        context: Context,
        value: Boolean = true,
    ) {
        getPopsSharedPref(context).edit()
            .putBoolean(SHOULD_SHOW_REWARD_ON_MAP, !value)
            .apply()
    }

    fun shouldShowRewardOnMap(
        context: Context,
    ): Boolean = getPopsSharedPref(context).getBoolean(SHOULD_SHOW_REWARD_ON_MAP, true)

}
