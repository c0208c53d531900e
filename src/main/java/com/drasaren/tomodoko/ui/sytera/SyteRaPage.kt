package com.drasaren.tomodoko.ui.sytera

/**
 * Each entry selects a title and animation in SyteRaPageFragment.
 */
enum class SyteRaPage {
    FEATURE_1,
    FEATURE_2,
    FEATURE_3,
}
