/*
 * Builds ordered lists of membership benefits for display, each pairing localized main text with
 * optional detail text, and answers whether a membership counts as subscribed. The Int overload of
 * getMembershipBenefit returns full entries with details. The String overload returns shorter,
 * headline-only entries. Three ToMoConfig flags decide whether the timeline, no_ad and free coupon
 * entries appear, so list lengths vary with those flags. Every call allocates a fresh list and
 * fills it in insertion order.
 */
package com.drasaren.tomodoko.utility

import android.content.Context
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.subscription.benefit.MembershipBenefit

/**
 * Holds no state; each result depends only on the arguments and ToMoConfig values.
 */
object MembershipUtils {
    /**
     * Only an exact match with the PLUS type takes the first branch. Every other value falls into
     * the second, longer list, which repeats the plus headlines and adds premium ones. Strings are
     * resolved through the passed context, so they follow its resources and locale.
     */
    fun getMembershipBenefit(
        membership: Int,
        context: Context
    ): List<MembershipBenefit> {
        return when (membership == MembershipType.PLUS.type) {
            true -> {
                // Plus list: eight unconditional entries and up to three flagged ones, so 8 to 11
                // items. It opens with the subscribed confirmation and closes with adfree.
                mutableListOf<MembershipBenefit>().apply {
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.you_have_subscribed_soje_plus),
                            details = context.getString(R.string.you_will_continue_to_enjoy_exclusive_benefits_of_soje_plus)
                        )
                    )
                    // Appears only when the timeline feature flag is on.
                    if (ToMoConfig.TIMELINE_ENABLED) {
                        add(
                            MembershipBenefit(
                                mainContent = context.getString(R.string.enable_family_friends_and_instant_moments),
                                details = context.getString(R.string.enable_family_friends_and_instant_moments_detail)
                            )
                        )
                    }
                    // Appended whatever the flags are, so it directly follows the subscribed entry
                    // when TIMELINE_ENABLED is off.
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.access_segment_and_scan_code_function),
                            details = context.getString(R.string.access_segment_and_scan_code_function_detail)
                        )
                    )
                    // This entry has only main text; details keeps the constructor's default.
                    if (ToMoConfig.ANY_NON_RV_AD_ENABLED) {
                        add(
                            MembershipBenefit(
                                mainContent = context.getString(R.string.no_ad)
                            )
                        )
                    }
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.enable_the_visibility_mode_for_interactions_with_friends),
                            details = context.getString(R.string.enable_the_visibility_mode_for_interactions_with_friends_detail)
                        )
                    )
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.nearly_100_member_soje_icons_to_choose_from),
                            details = context.getString(R.string.nearly_100_member_soje_icons_to_choose_from_detail)
                        )
                    )
                    // The plus creation limit is turned into a String and passed as the format
                    // argument to both the headline and the detail resource, so both show the same
                    // number.
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(
                                R.string.you_can_request_friends_to_create_up_to_several_customize_place,
                                ToMoConfig.PLUS_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT.toString()
                            ),
                            details = context.getString(
                                R.string.you_can_request_friends_to_create_up_to_several_customize_place_detail,
                                ToMoConfig.PLUS_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT.toString()
                            )
                        )
                    )
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.fortune_maker_exclusive_icons),
                            details = context.getString(R.string.fortune_maker_exclusive_icons_detail)
                        )
                    )
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.gift_introduction),
                            details = context.getString(R.string.gift_introduction_detail)
                        )
                    )
                    // The free coupon entry is gated by the SMS verifier flag.
                    if (ToMoConfig.IS_SMS_VERIFIER_ENABLED) {
                        add(
                            MembershipBenefit(
                                mainContent = context.getString(R.string.free_gift_coupons),
                                details = context.getString(R.string.free_gift_coupons_detail)
                            )
                        )
                    }
                    // Always appended last. ANY_NON_RV_AD_ENABLED only governs the separate no_ad
                    // entry above.
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.adfree),
                            details = context.getString(R.string.adfree_detail)
                        )
                    )
                }
            }

            else -> {
                // Second list: twelve unconditional entries and up to three flagged ones, so 12 to
                // 15 items. Premium-specific entries come first, then the subscribed confirmation
                // and the plus entries, and a premium visibility entry closes it.
                mutableListOf<MembershipBenefit>().apply {
                    if (ToMoConfig.TIMELINE_ENABLED) {
                        add(
                            MembershipBenefit(
                                mainContent = context.getString(R.string.enable_family_friends_and_instant_moments_premium),
                                details = context.getString(R.string.enable_family_friends_and_instant_moments_premium_detail)
                            )
                        )
                    }
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.access_segment_and_scan_code_function),
                            details = context.getString(R.string.access_segment_and_scan_code_function_detail)
                        )
                    )
                    // Same no_ad rule as in the plus list; this list has no adfree entry.
                    if (ToMoConfig.ANY_NON_RV_AD_ENABLED) {
                        add(
                            MembershipBenefit(
                                mainContent = context.getString(R.string.no_ad)
                            )
                        )
                    }
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.nearly_1000_member_soje_icons_to_choose_from),
                            details = context.getString(R.string.nearly_1000_member_soje_icons_to_choose_from_detail)
                        )
                    )
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.group_chat_history_retention_increased_from_7_days_to_1_year),
                            details = context.getString(R.string.group_chat_history_retention_increased_from_7_days_to_1_year_detail)
                        )
                    )
                    // The detail resource is formatted with 50.0 as converted by
                    // getCommonDistanceStr using the context. The shown distance text therefore
                    // comes from that helper, not from the resource.
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.enable_the_change_interactive_distance_function),
                            details = context.getString(
                                R.string.enable_the_change_interactive_distance_function_detail,
                                50.0.getCommonDistanceStr(context)
                            )
                        )
                    )
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.immediately_update_location),
                            details = context.getString(R.string.immediately_update_location_detail)
                        )
                    )
                    // Uses the premium creation limit, where the plus list uses
                    // PLUS_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT. The same string goes into
                    // headline and detail.
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(
                                R.string.you_can_request_friends_to_create_up_to_several_customize_place_premium,
                                ToMoConfig.PREMIUM_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT.toString()
                            ),
                            details = context.getString(
                                R.string.you_can_request_friends_to_create_up_to_several_customize_place_premium_detail,
                                ToMoConfig.PREMIUM_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT.toString()
                            )
                        )
                    )
                    // From here the plus entries repeat in the plus list's order, without its
                    // closing adfree entry.
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.you_have_subscribed_soje_plus),
                            details = context.getString(R.string.you_will_continue_to_enjoy_exclusive_benefits_of_soje_plus)
                        )
                    )
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.enable_the_visibility_mode_for_interactions_with_friends),
                            details = context.getString(R.string.enable_the_visibility_mode_for_interactions_with_friends_detail)
                        )
                    )
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.nearly_100_member_soje_icons_to_choose_from),
                            details = context.getString(R.string.nearly_100_member_soje_icons_to_choose_from_detail)
                        )
                    )
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.fortune_maker_exclusive_icons),
                            details = context.getString(R.string.fortune_maker_exclusive_icons_detail)
                        )
                    )
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.gift_introduction),
                            details = context.getString(R.string.gift_introduction_detail)
                        )
                    )
                    // Gated by the SMS verifier flag, as in the plus list.
                    if (ToMoConfig.IS_SMS_VERIFIER_ENABLED) {
                        add(
                            MembershipBenefit(
                                mainContent = context.getString(R.string.free_gift_coupons),
                                details = context.getString(R.string.free_gift_coupons_detail)
                            )
                        )
                    }
                    // Closes the list as the premium counterpart of the plus visibility entry
                    // appended a few entries earlier.
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.enable_the_visibility_mode_for_interactions_with_friends_premium),
                            details = context.getString(R.string.enable_the_visibility_mode_for_interactions_with_friends_premium_detail)
                        )
                    )
                }
            }
        }
    }

    /**
     * Matches only the exact lowercase text premium, since Kotlin == compares string content. Any
     * other text, including a differently cased premium, yields the plus-style list.
     */
    fun getMembershipBenefit(
        type: String,
        context: Context
    ): List<MembershipBenefit> {
        return when (type == "premium") {
            true -> {
                // Premium list: seven fixed entries and an optional timeline one, so 7 or 8 items.
                // Each has details null and the third positional argument set to true. The first
                // entry states that plus benefits are included rather than listing them again.
                mutableListOf<MembershipBenefit>().apply {
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.all_plus_benefits_included),
                            details = null,
                            true
                        )
                    )
                    // Only this entry depends on a flag here; the no_ad and coupon flags do not
                    // affect the premium list.
                    if (ToMoConfig.TIMELINE_ENABLED) {
                        add(
                            MembershipBenefit(
                                mainContent = context.getString(R.string.enable_family_friends_and_instant_moments_premium),
                                details = null,
                                true
                            )
                        )
                    }
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.enable_the_visibility_mode_for_interactions_with_friends_premium),
                            details = null,
                            true
                        )
                    )
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.nearly_1000_member_soje_icons_to_choose_from),
                            details = null,
                            true
                        )
                    )
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.group_chat_history_retention_increased_from_7_days_to_1_year),
                            details = null,
                            true
                        )
                    )
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.enable_the_change_interactive_distance_function),
                            details = null,
                            true
                        )
                    )
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.immediately_update_location),
                            details = null,
                            true
                        )
                    )
                    // Headline only, formatted with the premium creation limit converted to a
                    // String.
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(
                                R.string.you_can_request_friends_to_create_up_to_several_customize_place_premium,
                                ToMoConfig.PREMIUM_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT.toString()
                            ),
                            details = null,
                            true
                        )
                    )
                }
            }

            else -> {
                // Plus-style list with main text only, in the same order as the Int overload's
                // plus list but without the leading subscribed entry. Depending on three flags it
                // holds 7 to 10 items.
                mutableListOf<MembershipBenefit>().apply {
                    if (ToMoConfig.TIMELINE_ENABLED) {
                        add(
                            MembershipBenefit(
                                mainContent = context.getString(R.string.enable_family_friends_and_instant_moments)
                            )
                        )
                    }
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.access_segment_and_scan_code_function)
                        )
                    )
                    if (ToMoConfig.ANY_NON_RV_AD_ENABLED) {
                        add(
                            MembershipBenefit(
                                mainContent = context.getString(R.string.no_ad)
                            )
                        )
                    }
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.enable_the_visibility_mode_for_interactions_with_friends)
                        )
                    )
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.nearly_100_member_soje_icons_to_choose_from)
                        )
                    )
                    // Formatted with the plus creation limit, matching the Int overload's plus
                    // headline.
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(
                                R.string.you_can_request_friends_to_create_up_to_several_customize_place,
                                ToMoConfig.PLUS_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT.toString()
                            )
                        )
                    )
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.fortune_maker_exclusive_icons)
                        )
                    )
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.gift_introduction)
                        )
                    )
                    if (ToMoConfig.IS_SMS_VERIFIER_ENABLED) {
                        add(
                            MembershipBenefit(
                                mainContent = context.getString(R.string.free_gift_coupons)
                            )
                        )
                    }
                    // Ends the list whatever the flags are, as in the Int overload's plus list.
                    add(
                        MembershipBenefit(
                            mainContent = context.getString(R.string.adfree)
                        )
                    )
                }
            }
        }
    }

    /**
     * A null receiver gives false. A non-null membership counts only when its id equals the PLUS
     * or PREMIUM type, and any other id gives false.
     */
    fun Membership?.hasSubscribed(): Boolean {
        return (this != null && this.id == MembershipType.PLUS.type) ||
                (this != null && this.id == MembershipType.PREMIUM.type)
    }

    /**
     * The extension and this function would both compile to hasSubscribed taking a Membership on
     * this object, so the JVM name is changed to avoid the signature clash. Java callers call it
     * as hasSubscribedFn.
     */
    @JvmName("hasSubscribedFn")
    fun hasSubscribed(membership: Membership?): Boolean = membership.hasSubscribed()
}
