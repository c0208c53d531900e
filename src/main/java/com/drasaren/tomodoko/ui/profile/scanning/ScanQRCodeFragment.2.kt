package com.drasaren.tomodoko.ui.profile.scanning

/**
 * Shared key string; every writer and reader must use this exact value.
 */
const val KEY_RESUME_CAMERA = "resumeCamera"
