/*
 * Previews NativeMediumVideo by building an AdViewModel by hand whose only ad part is a Linear
 * part over a fixed remote MP4 URI. All of its state flows are constant MutableStateFlow values
 * and every callback is a no-op. As a result the preview shows one static state: muted, start
 * position 0, CTA available, no replay, no skip limit and no go-next action. Video pairs this view
 * model with its own onClick. The rest of NativeMediumVideoData uses the same fields as the base
 * template data.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.p
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumVideoData.Video
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.CTA
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.Image
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.Rating
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.TextField
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.PlaybackProgress
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.PreparedVastResource
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ValueWrapper
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdViewModel
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.LinearViewModel
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Preview
@Composable
private fun NativeMediumVideoPreview() {
    NativeMediumVideo(
        modifier = Modifier.p(width = 300.dp, height = 250.dp),
        data = NativeMediumVideoData(
            video = Video(
                vastAdViewModel = object : AdViewModel {
                    // Nothing ever emits to this flow, so the current part stays this Linear part
                    // for the whole preview. hasLivePlayer = false is passed to it.
                    override val currentAdPart: StateFlow<AdViewModel.AdPart> =
                        MutableStateFlow(
                            AdViewModel.AdPart.Linear(object : LinearViewModel {
                                override val videoUri: String =
                                    "https://file-examples.com/storage/fee472ce6e64b122ba0c8b3/2017/04/file_example_MP4_640_3MG.mp4"

                                override fun onDisplayStarted() {
                                }

                                // The start position is the value 0L wrapped in ValueWrapper.
                                override val startFromMillis: MutableStateFlow<ValueWrapper<Long>> =
                                    MutableStateFlow(ValueWrapper(0L))
                                // mute starts as true and stays that way, because onMuteChange
                                // below discards the change.
                                override val mute: MutableStateFlow<Boolean> = MutableStateFlow(true)
                                override val vastPrivacyIcon: MutableStateFlow<PreparedVastResource?> =
                                    MutableStateFlow(null)
                                // A null skip delay and a null privacy icon mean neither value is
                                // supplied to the renderer.
                                override val canSkipAfterSeconds: MutableStateFlow<Int?> = MutableStateFlow(null)
                                // hasClickThrough is a getter that returns true, yet
                                // onClickThrough below ignores the click position it receives.
                                override val hasClickThrough: Boolean
                                    get() = true

                                // From here down every LinearViewModel listener has an empty body.
                                // Progress, play state, errors and button render events are
                                // dropped, and destroy releases nothing.
                                override fun onSkip() {}
                                override fun onProgress(progress: PlaybackProgress) {}
                                override fun onVastPrivacyIconDisplayed() {}
                                override fun onVastPrivacyIconClick() {}
                                override fun onIsPlaying(isPlaying: Boolean) {}
                                override fun onMuteChange(muted: Boolean) {}
                                override fun onClickThrough(position: CustomUserEventBuilderService.UserInteraction.Position) {}
                                override fun onError(message: String?) {}
                                override fun onButtonRendered(button: CustomUserEventBuilderService.UserInteraction.Button) {}
                                override fun onButtonUnRendered(buttonType: CustomUserEventBuilderService.UserInteraction.Button.ButtonType) {}
                                override fun destroy() {}
                            }, hasLivePlayer = false)
                        )
                    // canReplay is fixed at false and ctaAvailable at true, since no code updates
                    // these flows.
                    override val canReplay: StateFlow<Boolean> = MutableStateFlow(false)
                    override val ctaAvailable: StateFlow<Boolean> = MutableStateFlow(true)
                    // Because this is a getter, each read builds a new MutableStateFlow holding
                    // NotAvailable. This differs from the properties above, which create their
                    // flows only once.
                    override val goNextAction: StateFlow<AdViewModel.GoNextAction>
                        get() = MutableStateFlow(AdViewModel.GoNextAction.NotAvailable)

                    // The CTA, replay and go-next handlers are no-ops, so actions taken in the
                    // preview change none of the flows above.
                    override fun onCTA() {}
                    override fun onButtonRendered(button: CustomUserEventBuilderService.UserInteraction.Button) {}
                    override fun onButtonUnRendered(buttonType: CustomUserEventBuilderService.UserInteraction.Button.ButtonType) {}
                    override fun onReplay() {}
                    override fun onGoNextAction() {}
                    override fun onGoNextActionDelayPassed() {}
                },
                onClick = {},
            ),
            icon = Image(
                uri = "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcTJGMIttEjf8B1rP9xaWUviUNJBuGjpTCc-7GpRW5Ue&s",
                onClick = {},
            ),
            title = TextField("Bubble Pop! Puzzle Game Legend", onClick = {}),
            sponsored = TextField("Example Games", onClick = {}),
            rating = Rating(4.0f, 5, onClick = {}),
            cta = CTA("Download Now", onClick = {}),
            privacyOnClick = {},
            mainLinkOnClick = {},
        )
    )
}
