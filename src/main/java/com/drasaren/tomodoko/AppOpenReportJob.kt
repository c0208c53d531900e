/*
 * Reports an app open through the view model's user repository; it must be called from a
 * coroutine.
 */
package com.drasaren.tomodoko

class AppOpenReportJob(private val mainViewModel: MainActivityViewModel) {
    suspend fun run() = mainViewModel.userRepository.appOpen()
}
