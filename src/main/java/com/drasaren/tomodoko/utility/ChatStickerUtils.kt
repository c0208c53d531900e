/*
 * Maps chat stickers to a drawable, a sound ID and display text through a nested
 * package-to-sticker table, and packs each package and sticker pair into one int hash so a sticker
 * can be stored or sent as a single number. Lookups by hash first decode the int back into the
 * pair and then read the table, returning null for any pair the table lacks. Page lists, festival
 * windows and pops thresholds decide which packages appear and which prompt, if any, is offered.
 * Unlock state lives in one private SharedPreferences file as per-package expiry timestamps and
 * shown-prompt flags; the unlock and prompt-shown methods write it, and the availability and
 * selection methods read it.
 */
package com.drasaren.tomodoko.utility

import android.content.Context
import android.content.SharedPreferences
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.chat.sticker.StickerItemUiModel
import com.drasaren.tomodoko.ui.chat.sticker.StickerPageUiModel
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Month
import java.time.ZoneId
import kotlin.math.min

/**
 * Holds only constants, read-only maps and functions with no mutable fields; all persistent state
 * goes through the Context passed to each preferences method.
 */
object ChatStickerUtils {
    /**
     * Stickers per package; encoding multiplies by it, decoding divides by it and getStickerPage
     * loops this many IDs, so changing it changes every hash already stored.
     */
    private const val PACKAGE_SIZE = 8
    /**
     * The general package is the only one keyed 1-8 instead of 0-7, which is why encoding,
     * decoding and getStickerPage each special-case it.
     */
    const val GENERAL_STICKER_PACKAGE = 0
    /**
     * Also a key in popsUnlockCountMap and previewStickerUnlockMap; getAvailableStickerPages adds
     * a FrequentlyUsedStickers page and, separately, package 1 as a regular StickerPackage.
     */
    const val FREQUENTLY_USED_STICKERS = 1
    /**
     * getAvailableStickerPages places package 2 after packages 3 and 4, not in numeric order.
     */
    const val PROMPT_STICKER_PACKAGE = 2
    // <editor-fold desc="Package IDs">
    const val HALLOWEEN_PACKAGE_ID = 8
    /**
     * Together with the Halloween ID, these are the only keys of festivalDurationMap and the only
     * IDs getPackageType reports as FESTIVAL.
     */
    const val CHRISTMAS_PACKAGE_ID = 9
    // </editor-fold>
    /**
     * The hash of a sticker is packageId * PACKAGE_SIZE + stickerId.
     *
     * Each package contains 8 stickers. The general package uses sticker IDs 1-8, and hash 0 stands for its sticker 8.
     *
     * This map is formatted as [PackageId to [StickerId to StickerResources(resource, sound ID, display text)]]
     * */
    private val stickerResourcesMap: Map<Int, Map<Int, StickerResources>> = mapOf(
        GENERAL_STICKER_PACKAGE to mapOf(
            1 to StickerResources(R.drawable.ic_sticker_0, R.string.sticker_poop, "\uD83D\uDCA9"),
            2 to StickerResources(
                R.drawable.ic_sticker_1,
                R.string.sticker_smile,
                "\uD83D\uDE04"
            ),
            3 to StickerResources(R.drawable.ic_sticker_2, R.string.sticker_bell, "\uD83D\uDD14"),
            4 to StickerResources(
                R.drawable.ic_sticker_3,
                R.string.sticker_bettery,
                "\uD83D\uDD0B"
            ),
            5 to StickerResources(R.drawable.ic_sticker_4, R.string.sticker_bruh, "\uD83D\uDD08"),
            6 to StickerResources(
                R.drawable.ic_sticker_5,
                R.string.sticker_cool,
                "\uD83C\uDF66"
            ),
            7 to StickerResources(
                R.drawable.ic_sticker_6,
                R.string.sticker_crush,
                "\uD83D\uDC98"
            ),
            8 to StickerResources(R.drawable.ic_sticker_7, R.string.sticker_goodjob, "\uD83D\uDC4D")
        ),
        1 to mapOf(
            0 to StickerResources(R.drawable.ic_sticker_24, R.string.sticker_love, "\uD83D\uDE0D"),
            1 to StickerResources(
                R.drawable.ic_sticker_25,
                R.string.sticker_sad,
                "\uD83D\uDE2D"
            ),
            2 to StickerResources(
                R.drawable.ic_sticker_26,
                R.string.sticker_shock,
                "\uD83E\uDD29"
            ),
            3 to StickerResources(
                R.drawable.ic_sticker_27,
                R.string.sticker_mad,
                "\uD83D\uDE20"
            ),
            4 to StickerResources(
                R.drawable.ic_sticker_28,
                R.string.sticker_rocket,
                "\uD83D\uDE80"
            ),
            5 to StickerResources(
                R.drawable.ic_sticker_29,
                R.string.sticker_burger,
                "\uD83C\uDF54"
            ),
            6 to StickerResources(
                R.drawable.ic_sticker_30,
                R.string.sticker_champion,
                "\uD83C\uDFC6"
            ),
            7 to StickerResources(
                R.drawable.ic_sticker_31,
                R.string.sticker_ear_phone,
                "\uD83C\uDFA7"
            ),
        ),
        PROMPT_STICKER_PACKAGE to mapOf(
            0 to StickerResources(
                R.drawable.ic_sticker_prompt_0,
                R.string.sticker_toast,
                "\uD83C\uDF78"
            ),
            1 to StickerResources(
                R.drawable.ic_sticker_prompt_1,
                R.string.sticker_champagne,
                "\uD83C\uDF7E"
            ),
            2 to StickerResources(
                R.drawable.ic_sticker_prompt_2,
                R.string.sticker_soda_inflated,
                "\uD83E\uDD64"
            ),
            3 to StickerResources(
                R.drawable.ic_sticker_prompt_3,
                R.string.sticker_soda,
                "\uD83E\uDD64"
            ),
            4 to StickerResources(
                R.drawable.ic_sticker_prompt_4,
                R.string.sticker_construction,
                "\uD83D\uDEA7"
            ),
            5 to StickerResources(
                R.drawable.ic_sticker_prompt_5,
                R.string.sticker_game,
                "\uD83C\uDFAE"
            ),
            6 to StickerResources(
                R.drawable.ic_sticker_prompt_6,
                R.string.sticker_triumph,
                "\uD83C\uDF89"
            ),
            7 to StickerResources(
                R.drawable.ic_sticker_prompt_7,
                R.string.sticker_gift,
                "\uD83C\uDF81"
            ),
        ),
        3 to mapOf(
            0 to StickerResources(
                R.drawable.ic_sticker_prompt_8,
                R.string.sticker_lol,
                "\uD83D\uDE02"
            ),
            1 to StickerResources(
                R.drawable.ic_sticker_prompt_9,
                R.string.sticker_sweat_smile,
                "\uD83D\uDE05"
            ),
            2 to StickerResources(
                R.drawable.ic_sticker_prompt_10,
                R.string.sticker_confident,
                "\uD83D\uDE0E"
            ),
            3 to StickerResources(
                R.drawable.ic_sticker_prompt_11,
                R.string.sticker_devil_smile,
                "\uD83D\uDE08"
            ),
            4 to StickerResources(
                R.drawable.ic_sticker_prompt_12,
                R.string.sticker_bycicle,
                "\uD83D\uDEB2"
            ),
            5 to StickerResources(
                R.drawable.ic_sticker_prompt_13,
                R.string.sticker_motorcycle,
                "\uD83D\uDEF5"
            ),
            6 to StickerResources(
                R.drawable.ic_sticker_prompt_14,
                R.string.sticker_car,
                "\uD83D\uDE97"
            ),
            7 to StickerResources(
                R.drawable.ic_sticker_prompt_15,
                R.string.sticker_train,
                "\uD83D\uDE84"
            )
        ),
        4 to mapOf(
            0 to StickerResources(R.drawable.ic_sticker_8, R.string.sticker_bouquet, "\uD83D\uDC90"),
            1 to StickerResources(R.drawable.ic_sticker_9, R.string.sticker_heart, "\u2665\uFE0F"),
            2 to StickerResources(R.drawable.ic_sticker_10, R.string.sticker_jennie, "\uD83C\uDFF9"),
            3 to StickerResources(R.drawable.ic_sticker_11, R.string.sticker_jisoo, "\uD83D\uDC8C"),
            4 to StickerResources(R.drawable.ic_sticker_12, R.string.sticker_kiwi, "\uD83E\uDD65"),
            5 to StickerResources(R.drawable.ic_sticker_13, R.string.sticker_sun, "☀"),
            6 to StickerResources(R.drawable.ic_sticker_14, R.string.sticker_photo, "\uD83D\uDCF8"),
            7 to StickerResources(R.drawable.ic_sticker_15, R.string.sticker_paradise, "⭕")
        ),
        5 to mapOf(
            0 to StickerResources(R.drawable.ic_sticker_16, R.string.sticker_dog, "\uD83D\uDC36"),
            1 to StickerResources(R.drawable.ic_sticker_17, R.string.sticker_rabbit, "\uD83D\uDC30"),
            2 to StickerResources(R.drawable.ic_sticker_18, R.string.sticker_cat, "\uD83D\uDC31"),
            3 to StickerResources(R.drawable.ic_sticker_19, R.string.sticker_panda, "\uD83D\uDC3C"),
            4 to StickerResources(R.drawable.ic_sticker_20, R.string.sticker_gorilla, "\uD83D\uDEA8"),
            5 to StickerResources(R.drawable.ic_sticker_21, R.string.sticker_stout, "\uD83C\uDF36\uFE0F"),
            6 to StickerResources(R.drawable.ic_sticker_22, R.string.sticker_no_smoking, "\uD83D\uDD25"),
            7 to StickerResources(R.drawable.ic_sticker_23, R.string.sticker_bomb, "\uD83D\uDCA3")
        ),
        6 to mapOf(
            0 to StickerResources(R.drawable.ic_sticker_48, R.string.sticker_curious, "\uD83E\uDDD0"),
            1 to StickerResources(R.drawable.ic_sticker_49, R.string.sticker_unamused, "\uD83D\uDE12"),
            2 to StickerResources(R.drawable.ic_sticker_50, R.string.sticker_kiss, "\uD83D\uDE18"),
            3 to StickerResources(R.drawable.ic_sticker_51, R.string.sticker_money, "\uD83E\uDD11"),
            4 to StickerResources(R.drawable.ic_sticker_52, R.string.sticker_beer, "\uD83C\uDF7A"),
            5 to StickerResources(R.drawable.ic_sticker_53, R.string.sticker_eyes, "\uD83D\uDC40"),
            6 to StickerResources(R.drawable.ic_sticker_54, R.string.sticker_pray, "\uD83D\uDE4F"),
            7 to StickerResources(R.drawable.ic_sticker_55, R.string.sticker_ok, "\uD83D\uDC4C")
        ),
        7 to mapOf(
            0 to StickerResources(R.drawable.ic_sticker_56, R.string.sticker_pleading, "\uD83E\uDD7A"),
            1 to StickerResources(R.drawable.ic_sticker_57, R.string.sticker_cry, "\uD83D\uDE22"),
            2 to StickerResources(R.drawable.ic_sticker_58, R.string.sticker_smirk, "\uD83D\uDE0F"),
            3 to StickerResources(R.drawable.ic_sticker_59, R.string.sticker_in_love, "\uD83E\uDD70"),
            4 to StickerResources(R.drawable.ic_sticker_60, R.string.sticker_chick, "\uD83D\uDC25"),
            5 to StickerResources(R.drawable.ic_sticker_61, R.string.sticker_alarm, "\u23F0\uFE0F\uFE0F"),
            6 to StickerResources(R.drawable.ic_sticker_62, R.string.sticker_run, "\uD83C\uDFC3"),
            7 to StickerResources(R.drawable.ic_sticker_63, R.string.sticker_rofl, "\uD83E\uDD23")
        ),
        HALLOWEEN_PACKAGE_ID to mapOf(
            0 to StickerResources(R.drawable.ic_sticker_32, R.string.sticker_halloween_boo, "\uD83D\uDC7B"),
            1 to StickerResources(R.drawable.ic_sticker_33, R.string.sticker_halloween_pumpkin, "\uD83C\uDF83"),
            2 to StickerResources(R.drawable.ic_sticker_34, R.string.sticker_halloween_deadly, "☠\uFE0F"),
            3 to StickerResources(R.drawable.ic_sticker_35, R.string.sticker_halloween_bat, "\uD83E\uDD87"),
            4 to StickerResources(R.drawable.ic_sticker_36, R.string.sticker_halloween_magic, "\uD83C\uDFA9"),
            5 to StickerResources(R.drawable.ic_sticker_37, R.string.sticker_halloween_zombie, "\uD83E\uDDDF"),
            6 to StickerResources(R.drawable.ic_sticker_38, R.string.sticker_halloween_pierced, "\uD83D\uDD2A"),
            7 to StickerResources(R.drawable.ic_sticker_39, R.string.sticker_halloween_death, "\uD83D\uDC80")
        ),
        CHRISTMAS_PACKAGE_ID to mapOf(
            0 to StickerResources(R.drawable.ic_sticker_40, R.string.sticker_christmas_0, "\uD83E\uDDD1\u200D\uD83C\uDF84"),
            1 to StickerResources(R.drawable.ic_sticker_41, R.string.sticker_christmas_1, "\uD83E\uDDD1\u200D\uD83C\uDF84"),
            2 to StickerResources(R.drawable.ic_sticker_42, R.string.sticker_christmas_2, "\uD83C\uDF6D\uFE0F"),
            3 to StickerResources(R.drawable.ic_sticker_43, R.string.sticker_christmas_3, "☃\uFE0F"),
            4 to StickerResources(R.drawable.ic_sticker_44, R.string.sticker_christmas_4, "\uD83E\uDD8C"),
            5 to StickerResources(R.drawable.ic_sticker_45, R.string.sticker_christmas_5, "\uD83C\uDF84"),
            6 to StickerResources(R.drawable.ic_sticker_46, R.string.sticker_christmas_6, "\uD83E\uDDD1\u200D\uD83C\uDF84"),
            7 to StickerResources(R.drawable.ic_sticker_47, R.string.sticker_christmas_7, "\uD83E\uDDD1\u200D\uD83C\uDF84")
        ),
    )
    /**
     * Key: package ID
     * Value: pops count compared against the user's pops count for that package
     */
    val popsUnlockCountMap = mapOf(
        FREQUENTLY_USED_STICKERS to 0,
        PROMPT_STICKER_PACKAGE to 8,
        3 to 2,
        4 to 5,
        5 to 12,
        6 to 15,
        7 to 18
    )
    /**
     * Each festival's availability window. Both the start and end days are excluded by the strict
     * isAfter/isBefore checks, and endDate also sets the latest expiry a festival unlock can
     * store. getStickerPromptToShow walks this map in insertion order, so Halloween is considered
     * before Christmas.
     */
    val festivalDurationMap = mapOf<Int, FestivalDurations>(
        HALLOWEEN_PACKAGE_ID to FestivalDurations(
            startDate = LocalDate.of(2023, Month.OCTOBER, 26),
            endDate = LocalDate.of(2023, Month.NOVEMBER, 1)
        ),
        CHRISTMAS_PACKAGE_ID to FestivalDurations(
            startDate = LocalDate.of(2023, Month.DECEMBER, 19),
            endDate = LocalDate.of(2024, Month.MARCH, 1)
        )
    )
    /**
     * Key: package ID such as [CHRISTMAS_PACKAGE_ID]
     * Value: Resource drawable (Preview drawable)
     */
    val previewStickerUnlockMap = mapOf(
        FREQUENTLY_USED_STICKERS to R.drawable.ic_sticker_get_frequently_used,
        PROMPT_STICKER_PACKAGE to R.drawable.ic_sticker_get_pop,
        3 to R.drawable.ic_sticker_get_seasonal,
        4 to R.drawable.ic_sticker_get_blackpink,
        5 to R.drawable.ic_sticker_get_mamamoo,
        6 to R.drawable.ic_sticker_get_package_6,
        7 to R.drawable.ic_sticker_get_package_7,
        HALLOWEEN_PACKAGE_ID to R.drawable.ic_sticker_get_halloween,
        CHRISTMAS_PACKAGE_ID to R.drawable.ic_sticker_get_christmas
    )
    /**
     * Returned by getPackageType; any ID other than 0, 8 and 9, including IDs missing from the
     * tables, comes back as POPS.
     */
    enum class StickerPackageType {
        DEFAULT,
        FESTIVAL,
        POPS
    }
    // <editor-fold desc="Decode and encode">
    fun getChatStickerItemByHash(hash: Int): StickerItemUiModel? {
        // Decoding is pure arithmetic, so any int yields a pair: hash 13 gives package 1, sticker
        // 5, and hash -3 gives package 0, sticker -3, because Kotlin division and remainder
        // truncate toward zero.
        val (packageId, stickerId) = decodeFromHash(hash)
        val resource = getStickerResourceId(packageId, stickerId)
        val soundId = getStickerSoundId(packageId, stickerId)
        // Both values come from the same table entry, so they are null together, for example for
        // hash 80 and up (package 10 or higher) or a negative sticker ID; the caller then gets
        // null instead of an item.
        if (resource == null || soundId == null) return null
        return StickerItemUiModel.StickerItem(
            packageId = packageId,
            stickerId = stickerId,
            resourceId = resource,
            soundId = soundId
        )
    }
    /**
     * General stickers 1-7 keep their own ID and sticker 8 wraps to 0, so general hashes cover
     * 0-7; other packages start at packageId * 8, e.g. Christmas sticker 7 becomes 9 * 8 + 7 = 79.
     * Inputs must be in range, since the modulo also maps a general ID of 9 to 1, the same hash as
     * sticker 1.
     */
    fun encodeToHash(packageId: Int, stickerId: Int) =
        if (packageId == GENERAL_STICKER_PACKAGE) stickerId % PACKAGE_SIZE
        else stickerId + (packageId * PACKAGE_SIZE)
    /**
     * Inverse of encodeToHash for in-range values only; no bounds are checked here.
     */
    private fun decodeFromHash(hash: Int): Pair<Int, Int> {
        // Hash 0 can only come from general sticker 8, because plain division would give sticker
        // 0, which the general package does not contain.
        if (hash == 0) return Pair(0, 8)
        // E.g. hash 79: 79 / 8 = 9 and 79 % 8 = 7, giving Christmas sticker 7; hash 8 gives
        // package 1, sticker 0, not general sticker 8.
        val packageId = hash / PACKAGE_SIZE
        val stickerId = hash % PACKAGE_SIZE
        return packageId to stickerId
    }
    // </editor-fold>
    fun getAvailableStickerPages(): List<StickerPageUiModel> {
        // The list is rebuilt on every call, so festival pages appear or vanish as the device date
        // enters or leaves a window.
        val stickerPages = mutableListOf<StickerPageUiModel>()
        // The frequently used page always comes first, ahead of any festival page.
        stickerPages.add(StickerPageUiModel.FrequentlyUsedStickers)
        // Festival pages are added only while today lies strictly inside their window; unlock
        // state is not consulted, so locked festival packages still get a page.
        if (isFestivalStickerAvailable(HALLOWEEN_PACKAGE_ID)) stickerPages.add(StickerPageUiModel.StickerPackage(HALLOWEEN_PACKAGE_ID))
        if (isFestivalStickerAvailable(CHRISTMAS_PACKAGE_ID)) stickerPages.add(StickerPageUiModel.StickerPackage(CHRISTMAS_PACKAGE_ID))
        // The fixed packages follow in the order 0, 1, 3, 4, 2, 5, 6, 7, and this order is the
        // page order the UI receives.
        stickerPages.add(StickerPageUiModel.StickerPackage(GENERAL_STICKER_PACKAGE))
        stickerPages.add(StickerPageUiModel.StickerPackage(1))
        stickerPages.add(StickerPageUiModel.StickerPackage(3))
        stickerPages.add(StickerPageUiModel.StickerPackage(4))
        stickerPages.add(StickerPageUiModel.StickerPackage(PROMPT_STICKER_PACKAGE))
        stickerPages.add(StickerPageUiModel.StickerPackage(5))
        stickerPages.add(StickerPageUiModel.StickerPackage(6))
        stickerPages.add(StickerPageUiModel.StickerPackage(7))
        return stickerPages
    }
    // <editor-fold desc="Get resources">
    fun getStickerDisplayText(packageId: Int, stickerId: Int): String? {
        // Null when the package or sticker ID is missing; the general package must be queried with
        // 8, not 0, for its last sticker.
        return stickerResourcesMap[packageId]?.get(stickerId)?.displayText
    }
    /**
     * Same decode rules as getChatStickerItemByHash, so hash 0 returns R.drawable.ic_sticker_7,
     * the general package's sticker 8.
     */
    fun getStickerResourceByHash(hash: Int): Int? {
        val (packageId, stickerId) = decodeFromHash(hash)
        return getStickerResourceId(packageId, stickerId)
    }
    /**
     * Null for unknown pairs; getChatStickerItemByHash and getStickerResourceByHash both read
     * through here.
     */
    fun getStickerResourceId(packageId: Int, stickerId: Int): Int? {
        return stickerResourcesMap[packageId]?.get(stickerId)?.resourceId
    }
    /**
     * Shares the decode step with the other hash lookups; e.g. hash 12 decodes to package 1,
     * sticker 4, giving R.string.sticker_rocket.
     */
    fun getStickerSoundIdByHash(hash: Int): Int? {
        val (packageId, stickerId) = decodeFromHash(hash)
        return getStickerSoundId(packageId, stickerId)
    }
    /**
     * Returns the table's second field, which the table fills with R.string IDs.
     */
    fun getStickerSoundId(packageId: Int, stickerId: Int): Int? {
        return stickerResourcesMap[packageId]?.get(stickerId)?.soundId
    }
    /**
     * Builds the eight items of one package in slot order 0-7.
     */
    fun getStickerPage(packageId: Int): List<StickerItemUiModel> {
        val stickerItems = mutableListOf<StickerItemUiModel>()

        val maxSearch = PACKAGE_SIZE
        for (stickerId in 0 until maxSearch) {
            // For the general package, slot 0 holds sticker 8, so its page reads 8, 1, 2, ... 7
            // and the items encode back to hashes 0-7 in that order.
            val effectiveStickerId = if (packageId == GENERAL_STICKER_PACKAGE && stickerId == 0) 8 else stickerId
            // The non-null assertions require the package to be a key of stickerResourcesMap with
            // every looped ID present; any other package ID, such as 10, throws
            // NullPointerException.
            val stickerRes = stickerResourcesMap[packageId]!![effectiveStickerId]!!
            stickerItems.add(
                StickerItemUiModel.StickerItem(packageId, effectiveStickerId, stickerRes.resourceId, stickerRes.soundId)
            )
        }
        return stickerItems
    }
    /**
     * Decided by constant comparison alone; the result does not depend on whether the ID exists in
     * the tables.
     */
    fun getPackageType(packageId: Int) = when (packageId) {
        GENERAL_STICKER_PACKAGE -> StickerPackageType.DEFAULT
        HALLOWEEN_PACKAGE_ID, CHRISTMAS_PACKAGE_ID -> StickerPackageType.FESTIVAL
        else -> StickerPackageType.POPS
    }
    // </editor-fold>
    // <editor-fold desc="Shared preferences">
    private const val STICKER_SHARED_PREF = "stickerSharedPref"
    // Festival stickers
    private const val FESTIVAL_STICKERS_KEY_PREFIX = "festivalStickers"
    /**
     * Shown-prompt flags have their own prefix, so a package's flag and its expiry never share a
     * key; package 8 uses festivalStickers8 for its expiry and hasShownFesStickersPrompt8 for its
     * flag.
     */
    private const val HAS_SHOWN_FESTIVAL_STICKERS_PROMPT_PREFIX = "hasShownFesStickersPrompt"
    // Pops stickers
    private const val POPS_STICKERS_KEY_PREFIX = "popsStickers"
    /**
     * Festival, pops and prompt state all share this one private file, kept apart only by key
     * prefix.
     */
    private fun getStickersSharedPref(context: Context): SharedPreferences =
        context.getSharedPreferences(STICKER_SHARED_PREF, Context.MODE_PRIVATE)
    // Festival stickers
    fun getFestivalStickersAvailableTimestamp(context: Context, packageId: Int): Long =
        getStickersSharedPref(context).getLong(packageId.toFestivalStickerPackageSharedPrefKey(), 0L)
    /**
     * Unlocks the festival until midnight at the start of its endDate in the device time zone; for
     * an ID without a festival window the early return writes nothing.
     */
    fun unlockFestivalStickersWithMembership(context: Context, packageId: Int) {
        val endingTimestamp = festivalDurationMap[packageId]?.endingTimestamp ?: return
        getStickersSharedPref(context).edit()
            .putLong(packageId.toFestivalStickerPackageSharedPrefKey(), endingTimestamp)
            .apply()
    }
    /**
     * Grants 24 hours from now but never past the festival's ending timestamp; with 10 hours left
     * before that midnight, the stored expiry equals the ending timestamp, so the unlock lasts 10
     * hours.
     */
    fun unlockFestivalStickersWithRV(context: Context, packageId: Int) {
        val duration = festivalDurationMap[packageId] ?: return
        val days24h = 24 * 60 * 60 * 1000L // in milliseconds
        // Calling again before expiry replaces the stored value with a fresh window from now
        // rather than adding to it.
        val endingTimestamp = System.currentTimeMillis() + days24h
        getStickersSharedPref(context).edit()
            .putLong(packageId.toFestivalStickerPackageSharedPrefKey(), min(endingTimestamp, duration.endingTimestamp))
            .apply()
    }
    /**
     * Uses only the device's current local date, not any stored timestamp, so it answers whether
     * the package is offered at all, regardless of unlocks.
     */
    fun isFestivalStickerAvailable(packageId: Int): Boolean {
        val now = LocalDate.now(ZoneId.systemDefault())
        val duration = festivalDurationMap[packageId] ?: return false
        // Both bounds are exclusive: on the start day or the end day itself this returns false.
        return now.isAfter(duration.startDate) && now.isBefore(duration.endDate)
    }
    /**
     * Needs today inside the window and a stored expiry still in the future; a missing key reads
     * as 0, which is below the current time, so a never-unlocked package reports locked.
     */
    fun isFestivalStickerUnlocked(context: Context, packageId: Int): Boolean =
        isFestivalStickerAvailable(packageId)
                &&
        getFestivalStickersAvailableTimestamp(context, packageId) > System.currentTimeMillis()
    /**
     * Picks at random among festival packages that are offered today but not unlocked, or returns
     * null when none qualify; repeated calls can return different IDs.
     */
    fun getDralaVexPackage(context: Context): Int? = listOf(
        HALLOWEEN_PACKAGE_ID,
        CHRISTMAS_PACKAGE_ID
    ).filter {
        // The unlock check already includes availability, so once negated it also passes packages
        // that are out of window; the second clause removes those.
        !isFestivalStickerUnlocked(context, it)
                &&
        isFestivalStickerAvailable(it)
    }.randomOrNull()
    // </editor-fold>
    // <editor-fold desc="Pop stickers">
    fun getRandomPromptStickerPackage(context: Context): Int? {
        // A negative count aborts with null; since the count is otherwise at least 0,
        // FREQUENTLY_USED_STICKERS with threshold 0 can never pass the first filter below.
        val popsCount = PopsUtils.getPopsCount(context).takeIf { it >= 0 } ?: return null
        // keep packages whose unlock count is above the current pops count
        val canViewPackages = popsUnlockCountMap
            .filter { (_, unlockCount) -> unlockCount > popsCount }
            .filter { (packageId, _) ->
                getPopsStickersAvailableTimestamp(context, packageId) < System.currentTimeMillis()
            }
        // With a pops count of 5, thresholds 8, 12, 15 and 18 remain, so packages 2, 5, 6 and 7
        // qualify while package 4, at exactly 5, does not; any of them with an unexpired pops
        // unlock was already dropped before the random pick.
        return canViewPackages.keys.randomOrNull()
    }
    /**
     * Unlike the festival variant there is no cap and no check that packageId is a pops package;
     * each call overwrites the expiry with now plus 24 hours.
     */
    fun unlockPopsStickersWithRV(context: Context, packageId: Int) {
        val days24h = 24 * 60 * 60 * 1000L // in milliseconds
        val timestamp = System.currentTimeMillis() + days24h
        getStickersSharedPref(context).edit()
            .putLong(packageId.toPopsStickerPackageSharedPrefKey(), timestamp)
            .apply()
    }
    /**
     * Reads 0 when never unlocked, so such a package counts as expired in
     * getRandomPromptStickerPackage.
     */
    fun getPopsStickersAvailableTimestamp(context: Context, packageId: Int): Long =
        getStickersSharedPref(context).getLong(packageId.toPopsStickerPackageSharedPrefKey(), 0L)
    // </editor-fold>
    // <editor-fold desc="Sticker prompt">
    fun getStickerPromptToShow(context: Context): Int? {
        // Repeats the window test of isFestivalStickerAvailable inline, with the same exclusive
        // bounds.
        val now = LocalDate.now(ZoneId.systemDefault())
        val festivalsToShowPrompt = festivalDurationMap.filter { (_, duration) ->
            now.isAfter(duration.startDate) && now.isBefore(duration.endDate)
        }
        // Returns the first festival, in festivalDurationMap order, whose prompt flag is unset and
        // whose stored expiry has passed; an active unlock or an earlier prompt skips it, and null
        // means no prompt is due.
        val festivalPackageId = festivalsToShowPrompt.firstNotNullOfOrNull { (festivalPackageId, _) ->
            val festivalAvailableTimestamp = getFestivalStickersAvailableTimestamp(context, festivalPackageId)
            if (!hasStickerPromptShown(context, festivalPackageId) &&
                festivalAvailableTimestamp < System.currentTimeMillis()
            ) {
                return@firstNotNullOfOrNull festivalPackageId
            }
            return@firstNotNullOfOrNull null
        }
        return festivalPackageId
    }
    /**
     * A missing flag reads as false, so each festival stays eligible for one prompt until
     * onStickerPromptShown runs.
     */
    private fun hasStickerPromptShown(context: Context, packageId: Int): Boolean =
        getStickersSharedPref(context).getBoolean(packageId.toHasShownStickerPromptSharedPrefKey(), false)
    /**
     * Only ever sets the flag to true, and nothing in this object clears it, so
     * getStickerPromptToShow skips that package from then on.
     */
    fun onStickerPromptShown(context: Context, packageId: Int) {
        getStickersSharedPref(context).edit()
            .putBoolean(packageId.toHasShownStickerPromptSharedPrefKey(), true)
            .apply()
    }
    // </editor-fold>
    // <editor-fold desc="Keys">
    private fun Int.toHasShownStickerPromptSharedPrefKey(): String =
        HAS_SHOWN_FESTIVAL_STICKERS_PROMPT_PREFIX + this
    /**
     * Plain concatenation of prefix and decimal ID, e.g. 9 gives festivalStickers9; the three
     * prefixes differ, so the three key kinds never clash for the same ID.
     */
    private fun Int.toFestivalStickerPackageSharedPrefKey(): String =
        FESTIVAL_STICKERS_KEY_PREFIX + this
    /**
     * E.g. package 2 stores its pops expiry under popsStickers2.
     */
    private fun Int.toPopsStickerPackageSharedPrefKey(): String =
        POPS_STICKERS_KEY_PREFIX + this
    /**
     * Start and end are calendar days: the window checks compare them with today's date, while
     * endingTimestamp turns the end day into epoch milliseconds.
     */
    data class FestivalDurations(
        val startDate: LocalDate,
        val endDate: LocalDate,
        val isCrossYear: Boolean = false
    ) {
        /**
         * Computed on each access as midnight at the start of endDate in the current system zone,
         * so a zone change moves it; it is the first instant after the window, because
         * isFestivalStickerAvailable already excludes the end day.
         */
        val endingTimestamp: Long
            get() = LocalDateTime.of(
                endDate.year,
                endDate.month,
                endDate.dayOfMonth,
                0,
                0
            ).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }
    // </editor-fold>
}
