/*
 * Routes one callback value by kind. Kind 0 treats the value as the fragment's loading flag, and
 * any other kind treats it as a number passed along when a rewarded video is shown.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.home.AdCountIncrementer
import com.drasaren.tomodoko.utility.DialogUtils

internal class LoadingOrRewardedAdHandler(
    private val fragment: SingleTimelineFragment,
    private val kind: Int,
) : (Any) -> Unit {
    override fun invoke(data: Any) {
        when (kind) {
            // The value must be a Boolean here, or the cast throws ClassCastException.
            0 -> fragment.showLoading(data as Boolean)
            else -> {
                // When no video is ready, only the loading dialog appears and no
                // AdCountIncrementer is created. The number is truncated by toInt, so 2.7 becomes
                // 2.
                if (fragment.adViewModel.isGeneralRewardedVideoReady()) {
                    fragment.adViewModel.showGeneralRewardedVideo(
                        AdCountIncrementer((data as Number).toInt(), 3)
                    )
                } else {
                    with(DialogUtils) { fragment.showDialog(fragment.getString(R.string.video_is_loading)) }
                }
            }
        }
    }
}
