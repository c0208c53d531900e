/*
 * Exposes the repository's authentication state unchanged as LiveData for the splash screen to
 * observe.
 */
package com.drasaren.tomodoko.ui.splash

import android.app.Application
import androidx.lifecycle.LiveData
import com.drasaren.tomodoko.enums.AuthState
import com.drasaren.tomodoko.ui.BaseAndroidViewModel

class SplashViewModel(application: Application) : BaseAndroidViewModel(application) {
    val authState: LiveData<AuthState> = userRepository.authState
}
