package com.drasaren.tomodoko.ui.setting.mapcustomize

/**
 * Bundle key in the dismiss result that asks the receiver to refresh its map preview.
 */
const val KEY_UPDATE_MAP_PREVIEW = "updateMapPreview"
