/*
 * Renders NativeContainer in the Compose preview in its loading state, with no-op click handlers
 * and two Text children as content.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun NativeContainerPreview() {
    NativeContainer(
        isLoading = true,
        onClickCTA = ({}),
        onClickAd = ({}),
    ) {
        Text("adfd as aass asdsa dasd asasd a ds asd s")
        Text("adfd ")
    }
}
