package com.drasaren.tomodoko.ui.profile

const val KEY_SHORT_PROFILE = "shortProfile"

const val KEY_IS_SIMPLE_MODE = "isSimpleMode"
