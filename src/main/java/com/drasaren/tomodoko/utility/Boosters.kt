/*
 * Maps BoosterType values to booster name strings and finds boosters with those names in lists of
 * NormalBooster or SubBooster.
 */
package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.data.dating.booster.NormalBooster
import com.drasaren.tomodoko.data.dating.booster.SubBooster
import com.drasaren.tomodoko.ui.dating.booster.BoosterType

object Boosters {
    const val TELESCOPE = "bff_booster_telescope"
    const val RADAR = "bff_booster_radar"
    const val CRYSTAL_BALL = "bff_booster_crystal_ball"
    const val HEART_EXTENSION = "bff_booster_likes_expansion"
    const val HEART_EXTENSION_MAX = "bff_booster_likes_expansion_max"

    /**
     * Each of the five BoosterType values maps to one constant, and HEART_EXTENSION_LARGE maps to
     * HEART_EXTENSION_MAX.
     */
    fun getBoosterName(boosterType: BoosterType): String {
        return when (boosterType) {
            BoosterType.TELESCOPE -> TELESCOPE
            BoosterType.RADAR -> RADAR
            BoosterType.CRYSTAL_BALL -> CRYSTAL_BALL
            BoosterType.HEART_EXTENSION -> HEART_EXTENSION
            BoosterType.HEART_EXTENSION_LARGE -> HEART_EXTENSION_MAX
        }
    }

    /**
     * Returns the first element whose name equals TELESCOPE, or null if the list is empty or has
     * no match.
     */
    fun List<NormalBooster>.getTelescope() = find {
        it.name == TELESCOPE
    }

    /**
     * TELESCOPE always gives null here, whatever the list holds; each of the other four types
     * returns the first SubBooster whose name matches its constant, or null when none does.
     */
    fun List<SubBooster>.getBooster(type: BoosterType) : SubBooster?{
        return when (type) {
            BoosterType.TELESCOPE -> null
            BoosterType.RADAR -> getRadar()
            BoosterType.CRYSTAL_BALL -> getCrystalBall()
            BoosterType.HEART_EXTENSION -> getHeartExtension()
            BoosterType.HEART_EXTENSION_LARGE -> getHeartExtensionMax()
        }
    }

    fun List<SubBooster>.getRadar() = find {
        it.name == RADAR
    }

    fun List<SubBooster>.getCrystalBall() = find {
        it.name == CRYSTAL_BALL
    }

    fun List<SubBooster>.getHeartExtension() = find {
        it.name == HEART_EXTENSION
    }

    fun List<SubBooster>.getHeartExtensionMax() = find {
        it.name == HEART_EXTENSION_MAX
    }

    const val ID_TELESCOPE = 1
}
