/*
 * Ties each gift's display name to the local drawable and description string used for it. Lookups
 * go by giftName, which must match exactly, spaces and capitals included.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.drasaren.tomodoko.R

@Suppress("unused")
enum class GiftLocalResource(
    val giftName: String,
    @param:DrawableRes val imageResource: Int,
    @param:StringRes val description: Int,
) {
    LIKE(
        "Like",
        R.drawable.img_1f44d,
        R.string.gift_description_like
    ),
    ROSE(
        "Rose",
        R.drawable.img_1f339,
        R.string.gift_description_rose
    ),
    /**
     * The enum name and giftName differ here: STRAWBERRY_ICE_CREAM is keyed as "Ice Cream".
     * Matching on the enum name would miss it.
     */
    STRAWBERRY_ICE_CREAM(
        "Ice Cream",
        R.drawable.img_1f367,
        R.string.gift_description_ice_cream
    ),
    CHOCOLATE(
        "Chocolate",
        R.drawable.img_1f36b,
        R.string.gift_description_chocolate
    ),
    COCKTAIL(
        "Cocktail",
        R.drawable.img_1f378,
        R.string.gift_description_cocktail
    ),
    SUNDAE(
        "Sundae",
        R.drawable.img_1f368,
        R.string.gift_description_sundae
    ),
    /**
     * RED_WINE is keyed as "Wine", not by its enum name.
     */
    RED_WINE(
        "Wine",
        R.drawable.img_1f377,
        R.string.gift_description_wine
    ),
    BASKETBALL(
        "Basketball",
        R.drawable.img_1f3c0,
        R.string.gift_description_basketball
    ),
    WATER_GUN(
        "Water Gun",
        R.drawable.img_1f52b,
        R.string.gift_description_water_gun
    ),
    CAMERA(
        "Camera",
        R.drawable.img_1f4f7,
        R.string.gift_description_camera
    ),
    GUITAR(
        "Guitar",
        R.drawable.img_1f3b8,
        R.string.gift_description_guitar
    ),
    PERFUME(
        "Perfume",
        R.drawable.img_1f484,
        R.string.gift_description_perfume
    ),
    /**
     * Multi-word names keep their space ("Love Letter", "Water Gun"). Any text compared against
     * giftName needs the same spacing.
     */
    LOVE_LETTER(
        "Love Letter",
        R.drawable.img_1f48c,
        R.string.gift_description_love_letter
    )
}
