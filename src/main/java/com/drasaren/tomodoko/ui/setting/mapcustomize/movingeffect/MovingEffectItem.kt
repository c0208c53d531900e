/*
 * Defines the moving-effect type numbers and builds an item from a type alone, holding its preview
 * image, animation drawable and pops requirement. The secondary constructor maps each known type
 * to its resources with when expressions. MOVING_EFFECT_DEFAULT and any unknown number fall to the
 * default resources. requiredPops is nullable and comes from PopsUtils.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize.movingeffect

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.PopsUtils

const val MOVING_EFFECT_DEFAULT = 0
const val MOVING_EFFECT_FIRE = 1
const val MOVING_EFFECT_LIQUID = 2
const val MOVING_EFFECT_WATERFALL = 3
const val MOVING_EFFECT_RED_STEP = 4
const val MOVING_EFFECT_GREEN_STEP = 5

data class MovingEffectItem(
    val type: Int,
    val previewResourceId: Int,
    val animationResourceId: Int,
    val requiredPops: Int?
) {
    /**
     * Example: MovingEffectItem(MOVING_EFFECT_FIRE) gives type 1 with preview_fire and
     * mixin_fire_moving_effect. MovingEffectItem(9) keeps type 9 but uses preview_default and
     * mixin_default_moving_effect, so the type and the resources can disagree.
     */
    constructor(effectType: Int) : this(
        effectType,
        previewResourceId = when (effectType) {
            MOVING_EFFECT_LIQUID -> R.drawable.preview_liquid
            MOVING_EFFECT_FIRE -> R.drawable.preview_fire
            MOVING_EFFECT_WATERFALL -> R.drawable.preview_waterfall
            MOVING_EFFECT_RED_STEP -> R.drawable.preview_red_step
            MOVING_EFFECT_GREEN_STEP -> R.drawable.preview_green_step
            else -> R.drawable.preview_default
        },
        animationResourceId = when (effectType) {
            MOVING_EFFECT_LIQUID -> R.drawable.mixin_liquid_moving_effect
            MOVING_EFFECT_FIRE -> R.drawable.mixin_fire_moving_effect
            MOVING_EFFECT_WATERFALL -> R.drawable.mixin_waterfall_moving_effect
            MOVING_EFFECT_RED_STEP -> R.drawable.mixin_red_step_moving_effect
            MOVING_EFFECT_GREEN_STEP -> R.drawable.mixin_green_step_moving_effect
            else -> R.drawable.mixin_default_moving_effect
        },
        requiredPops = PopsUtils.getMovingEffectPopsRequirement(effectType)
    )
}
