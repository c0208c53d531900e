/*
 * Private helpers that turn failures and fetched data into results for callers: caught errors
 * become an integer code and message passed to a callback, optionally reporting to Crashlytics or
 * dropping offline status. Other helpers pick a booster's expiry by type, decide ranking
 * participation from a summary, mark one map moving effect as selected, and emit values into
 * flows. They share only the network-error test and the fallback message, and each one acts on the
 * collaborator it is given rather than holding state of its own.
 */
package com.drasaren.tomodoko.ui

import android.util.Log
import com.drasaren.tomodoko.data.chat.RoomPreviewItem
import com.drasaren.tomodoko.data.dating.booster.BoosterStatus
import com.drasaren.tomodoko.data.dating.booster.NormalBooster
import com.drasaren.tomodoko.data.dating.booster.SubBooster
import com.drasaren.tomodoko.data.repo.hasReceivedRoomListFromRTS
import com.drasaren.tomodoko.data.user.pops.PopsRankingSummary
import com.drasaren.tomodoko.ui.chat.room.ChatRoomViewModel
import com.drasaren.tomodoko.ui.dating.booster.BoosterType
import com.drasaren.tomodoko.ui.dating.profile.picture.PhotoPickerManager
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.PopsRankingPageViewModel
import com.drasaren.tomodoko.ui.pops.bottomsheet.score.ExpiredLeaderboard
import com.drasaren.tomodoko.ui.setting.mapcustomize.MovingEffectUiModel
import com.drasaren.tomodoko.ui.setting.mapcustomize.movingeffect.MovingEffectItem
import com.drasaren.tomodoko.utility.Boosters
import com.drasaren.tomodoko.utility.IssueTracker
import com.drasaren.tomodoko.utility.StatusUpdateManagerV2
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.toErrorCode
import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.api.TransformResponseBodyContext
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpResponseContainer
import io.ktor.http.content.NullBody
import io.ktor.util.pipeline.PipelineContext
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteReadChannel
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Fallback passed to result callbacks whenever a throwable carries no message.
 */
private const val DEFAULT_ERROR_MESSAGE = ""

/** True for connection, timeout and certificate failures. */
private fun isNetworkError(t: Throwable): Boolean =
    t is UnknownHostException ||
        t is ConnectException ||
        t is SocketTimeoutException ||
        t is CertPathValidatorException ||
        t is SSLHandshakeException ||
        t is CertificateException ||
        t is SSLPeerUnverifiedException ||
        t is SocketException

/** Maps a caught error to a result code and message; non-network errors also go to Crashlytics. */
private fun notifyFailure(
    t: Throwable,
    onResult: (Int, String) -> Unit,
    onError: ((Throwable) -> Unit)?
) {
    // Network errors take their code from toErrorCode; every other error is sent to Crashlytics
    // and reported with the fixed code 923.
    val code = if (isNetworkError(t)) t.toErrorCode()
    else {
        t.recordExceptionToCrashlytics()
        923
    }
    // The code-and-message callback always runs before the optional raw-error callback, so a
    // caller can see both in that order.
    onResult(code, t.message ?: DEFAULT_ERROR_MESSAGE)
    onError?.invoke(t)
}

private suspend fun findRoom(
    roomId: String?,
    rooms: List<RoomPreviewItem>?,
    viewModel: ChatRoomViewModel
): RoomPreviewItem? {
    // Matches on roomId; a null rooms list or a null roomId yields null here.
    var result = rooms?.find { room -> room.roomId == roomId }
    // On a miss with a known id, a refresh is started, but the value returned is still this
    // lookup's result from the given list.
    if (result == null && roomId != null) {
        // Before the real-time room list has arrived, only this room is refreshed; afterwards the
        // whole list is fetched again.
        if (!hasReceivedRoomListFromRTS)
            viewModel.chatRepository.updateRoom(roomId)
        else viewModel.chatRepository.getRooms()
    }
    return result
}

private fun boosterStatus(
    type: BoosterType,
    list: List<SubBooster>?,
    telescopeList: List<NormalBooster>?
): BoosterStatus {
    // Every type except TELESCOPE is read from list; TELESCOPE reads telescopeList. If the needed
    // list is null or holds no matching booster, the status gets a null expiry.
    return when (type) {
        BoosterType.RADAR -> BoosterStatus(
            list?.let { with(Boosters) { (it).getRadar() } }?.expiry_time,
        )

        BoosterType.HEART_EXTENSION -> BoosterStatus(
            list?.let { with(Boosters) { (it).getHeartExtension() } }?.expiry_time,
        )

        BoosterType.HEART_EXTENSION_LARGE -> BoosterStatus(
            list?.let { with(Boosters) { (it).getHeartExtensionMax() } }?.expiry_time,
        )

        BoosterType.TELESCOPE -> BoosterStatus(
            telescopeList?.let { with(Boosters) { (it).getTelescope() } }?.expiry_time,
        )

        BoosterType.CRYSTAL_BALL -> BoosterStatus(
            list?.let { with(Boosters) { (it).getCrystalBall() } }?.expiry_time,
        )
    }
}

private suspend fun FlowCollector<Boolean>.handlePhotoUploadError(
    error: Throwable,
    manager: PhotoPickerManager
) {
    // The original error's message reaches Crashlytics only through this log line, because the
    // exception recorded below is a new Throwable with a fixed message.
    Log.d("PhotoPickerManager", "updatePersonalPhoto error :" + error.message)
    logToCrashlytics("exception message = " + error.message)
    Throwable("UPLOAD_PIC_ERROR").recordExceptionToCrashlytics()
    manager.updatePersonalPhotoErrorEvent()
    // The manager's error event fires before false is emitted, so collectors see the failure after
    // the manager has been told.
    emit(false)
}

private fun PopsRankingPageViewModel.isRankedLastPeriod(
    rankingSummary: PopsRankingSummary?,
    targetWeekType: ExpiredLeaderboard?
): Boolean {
    val leaderboard = rankingSummary?.leaderboard
    // Any interval other than the three listed gives null, and so the function returns false.
    val ranking = when (interval) {
        "ACCUMULATED" -> leaderboard?.accumulating
        "WEEKLY" -> leaderboard?.current_week
        "LAST_WEEK" -> {
            // For LAST_WEEK a target week is needed; without one, or without a summary, the result
            // is false.
            if (targetWeekType != null && rankingSummary != null) {
                rankingSummary.leaderboard?.let { lb ->
                    when (targetWeekType) {
                        ExpiredLeaderboard.LAST_WEEK -> lb.last_week
                        ExpiredLeaderboard.TWO_WEEKS_AGO -> lb.two_weeks_ago
                        ExpiredLeaderboard.THREE_WEEKS_AGO -> lb.three_weeks_ago
                        else -> null
                    }
                }
            } else null
        }
        else -> null
    }
    // A missing ranking counts as not participated.
    return ranking?.participated ?: false
}

private suspend fun MutableStateFlow<List<MovingEffectUiModel>>.updateMovingEffects(
    current: List<MovingEffectUiModel>,
    selectedItem: MovingEffectItem
) {
    // Selection is by type, so every item sharing the chosen type is marked selected, and if none
    // match, all end up unselected.
    val updatedList = current.map { uiModel ->
        uiModel.copy(isSelected = uiModel.item.type == selectedItem.type)
    }
    // Emitting to a StateFlow sets its value; a list equal to the current one does not notify
    // collectors again.
    emit(updatedList)
}
private suspend fun reportIssueUploadFailure(code: Int?, message: String?, tracker: IssueTracker) {
    Log.e(
        "IssueTracker",
        "fail to upload issue tracker stack with code $code: $message"
    )
    // 413 is HTTP's payload-too-large status, the only code that also triggers a Slack message;
    // all other codes are just logged.
    if (code == 413) {
        tracker.sendSlackMessage("Failed to upload detailed logs: content too large")
    }
}

/**
 * Converts the caught error into code 900 for network failures or 923 otherwise;
 * non-network failures are also recorded and drop the offline status.
 */
private suspend fun dropOfflineOnError(
    error: Throwable,
    onResult: (Int, String) -> Unit,
    manager: StatusUpdateManagerV2
) {
    // The failure is recorded before offline status is dropped, and network errors do neither.
    val code = if (isNetworkError(error)) StatusUpdateManagerV2.ERROR_CODE_INTERNET_ISSUE else {
        error.recordExceptionToCrashlytics()
        manager.dropOfflineStatus()
        923
    }
    onResult(code, error.message ?: DEFAULT_ERROR_MESSAGE)
}

/** Ktor plugin hook: run the call's response through the client's receive pipeline, then proceed with the call. */
/** Emits the result of [transform] applied to [data]. */
private suspend fun FlowCollector<Any?>.emitTransformed(
    data: Any?,
    transform: suspend (Any?) -> Any?
) {
    // transform runs before the emit, so if it throws, nothing is emitted and the exception
    // reaches the collector.
    emit(transform(data))
}
