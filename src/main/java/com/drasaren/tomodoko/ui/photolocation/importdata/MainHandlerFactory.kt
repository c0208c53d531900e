package com.drasaren.tomodoko.ui.photolocation.importdata

import android.os.Handler
import android.os.Looper

/** Creates a new [Handler] bound to the main looper. */
fun mainHandlerFactory(): Handler = Handler(Looper.getMainLooper())

/** Does nothing. */
fun noOpAction() = Unit
