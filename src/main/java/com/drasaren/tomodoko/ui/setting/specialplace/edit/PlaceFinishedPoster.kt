/*
 * Posts the bundle via postValue, which delivers it on the main thread.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.os.Bundle

internal suspend fun PlaceFinishedPoster(manager: SpecialPlaceEditedManager, bundle: Bundle) = manager._setPlaceFinished.postValue(bundle)
