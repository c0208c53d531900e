/*
 * Sends observed values to EditStatusFragment, with the branch fixed by the type given at
 * construction, so each instance must receive only the kind of data its type expects; any other
 * value makes the cast throw.
 */
package com.drasaren.tomodoko.ui.profile.status

import android.view.View
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.DialogUtils

class EditStatusObserver(
    private val fragment: EditStatusFragment,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (type) {
            0 -> {
                val cameraState = (data as Number).toInt()
                when (cameraState) {
                    // Only camera state 3 shows the background; other states do nothing.
                    3 -> {
                        fragment.setBackgroundVisible()
                    }
                }
            }
            1 -> {
                val isLoading = data as Boolean
                fragment.binding.loadingPanel.visibility =
                    if (isLoading) View.VISIBLE else View.GONE
            }
            else -> {
                val responseCode = (data as Int?)
                // A null code also takes the failure branch and appears as "null" in the dialog
                // text.
                if (responseCode == 200) {
                    fragment.dismiss()
                } else {
                    with(DialogUtils) {
                        fragment.showDialog(
                            "${fragment.getString(R.string.tomodoko_status_failed)}(${responseCode})"
                        )
                    }
                }
            }
        }
    }
}
