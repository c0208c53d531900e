/*
 * Builds the icon view model factory from the application and the sheet's default icon;
 * requireActivity throws if the sheet is detached.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.ui.BaseViewModelFactory

internal fun SelectPlaceIconFactoryLambda(sheet: SelectPlaceIconBottomSheet) = BaseViewModelFactory(SelectPlaceIconViewModel(sheet.requireActivity().application, sheet.defaultIconType))
