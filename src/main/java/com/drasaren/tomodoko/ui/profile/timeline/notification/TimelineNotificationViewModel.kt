/*
 * Pages notifications into notificationDataList and rebuilds a display list whenever the raw list,
 * the loading flag or the repository's unread index changes. getTimelineNotifications appends each
 * fetched page, and isLoading and isPageEnd keep it from overlapping requests or fetching past the
 * end. The combined flow splits rows into "new" and "old" sections by comparing created_at with a
 * stored timestamp. setLastUpdatedTimestamp moves that timestamp to the first item, and the
 * combine seeds it once from the unread index while it is still zero. updateNotification rewrites
 * place fields on entries whose target matches an edited timeline.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import android.app.Application
import android.util.Log

import androidx.lifecycle.viewModelScope

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.data.user.TimelineNotificationResponse
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SharedPrefUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class TimelineNotificationViewModel(application: Application) :
    BaseAndroidViewModel(application) {

    companion object {
        private const val TAG = "TimelineNotificationViewModel"
    }

    /**
     * Set when an empty page arrives and never reset here, so later calls to
     * getTimelineNotifications do nothing.
     */
    private var isPageEnd: Boolean = false
    var isLoading = MutableStateFlow(false)
    val _notificationError = MutableSharedFlow<Boolean>(replay = 1)
    val notificationError = _notificationError as Flow<Boolean>

    val notificationDataList = MutableStateFlow<List<TimelineNotificationResponse>?>(null)
    /**
     * Recomputed on IO when any of the three sources emits. It starts as an empty list and keeps
     * running for 5 s after the last subscriber leaves.
     */
    val notificationFlow: StateFlow<List<TimelineNotificationUiModel>> = combine(
        notificationDataList,
        isLoading,
        userRepository.unreadFeedNotifications,
    ) { notifications, isLoading, initialUnreadFeedNotificationFocusedIdx ->
        val uiModelList = mutableListOf<TimelineNotificationUiModel>()

        // Seeds the boundary only while the stored value is 0 and the index is in range. For
        // example, index 2 of five items makes the third item's created_at the boundary.
        if (initialUnreadFeedNotificationFocusedIdx != null &&
            SharedPrefUtils.getSocialFeedNotificationLastUpdatedTimestamp() == 0L &&
            notifications.isNullOrEmpty().not() &&
            initialUnreadFeedNotificationFocusedIdx in notifications!!.indices
        ) {
            val focusedNotificationTimestamp =
                notifications[initialUnreadFeedNotificationFocusedIdx].created_at
            SharedPrefUtils.setSocialFeedNotificationLastUpdatedTimestamp(
                focusedNotificationTimestamp
            )
        }

        // Read again because the block above may just have written it.
        val lastUpdatedTimestamp =
            SharedPrefUtils.getSocialFeedNotificationLastUpdatedTimestamp()

        if (notifications.isNullOrEmpty().not()) {
            // Each heading is added at most once, just before the first row on its side. With a
            // boundary of 20 and times 30, 20, 10, the result is new, 30, old, 20, 10, because 20
            // fails the strict > test.
            var newDone = false
            var oldDone = false

            notifications!!.forEach { notification ->
                if (notification.action == NotificationAction.POST.action && notification.target.content.isNullOrEmpty()
                ) {
                    return@forEach
                }
                if (notification.created_at > lastUpdatedTimestamp && !newDone) {
                    uiModelList += TimelineNotificationUiModel.Title(R.string.timeline_notification_title_new)
                    newDone = true
                }
                if (notification.created_at <= lastUpdatedTimestamp && !oldDone) {
                    uiModelList += TimelineNotificationUiModel.Title(R.string.timeline_notification_title_old)
                    oldDone = true
                }

                // userProperty is read once per recompute and not observed, so a profile change
                // alone does not rebuild the list.
                uiModelList += TimelineNotificationUiModel.Notification(
                    notification,
                    userRepository.userProperty.value?.toShortProfile(),
                )
            }
        }
        // Added last, so the spinner row always follows the loaded rows.
        if (isLoading) {
            uiModelList += TimelineNotificationUiModel.Loading
        }
        uiModelList
    }.flowOn(Dispatchers.IO).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        emptyList(),
    )

    fun getTimelineNotifications() {
        // The guard drops calls made during a load or after the end is reached.
        if (!isPageEnd && !isLoading.value) {
            viewModelScope.launch {
                isLoading.emit(true)
                // On failure, the error is replayed to late collectors, and clearing isLoading
                // lets a retry pass the guard.
                requestFow(
                    false,
                    { LoadNotificationsLambda(this@TimelineNotificationViewModel) },
                    { _, _ ->
                        _notificationError.tryEmit(true)
                        isLoading.value = false
                    },
                ).collect { response ->
                    Log.d(TAG, "getTimelineNotifications successfully!")

                    val data = response.body()
                    val currentData = notificationDataList.value ?: emptyList()
                    if (!data.isNullOrEmpty()) {
                        val newList = currentData.toMutableList()
                        newList.addAll(data)
                        notificationDataList.emit(newList)
                    } else {
                        // A null or empty body ends paging. Emitting currentData turns an initial
                        // null into an empty list.
                        isPageEnd = true
                        notificationDataList.emit(currentData)
                    }
                    // Clearing the flag removes the Loading row.
                    isLoading.emit(false)
                }
            }
        }
    }

    /**
     * Does nothing when the list is null or empty.
     */
    fun setLastUpdatedTimestamp() {
        notificationDataList.value?.let { notificationList ->
            notificationList.firstOrNull()?.let { latestNotification ->
                SharedPrefUtils.setSocialFeedNotificationLastUpdatedTimestamp(latestNotification.created_at)
            }
        }
    }

    fun updateNotification(timeline: Timeline) {
        viewModelScope.launch(Dispatchers.IO) {
            // update retries the lambda if the value changed concurrently, so the edit is applied
            // to the latest list.
            notificationDataList.update { current ->
                current?.toMutableList()?.also { newList ->
                    // Edits a copy, then hands it back whole, so the state flow sees a new list.
                    newList
                        .filter { it.target.id == timeline.id }.forEach { notification ->
                            val index = newList.indexOf(notification)
                            // filter builds its own list, so writing into newList does not disturb
                            // the loop. indexOf matches by data-class equality.
                            if (index != -1) {
                                val updatedNotification = notification.copy(
                                    target = notification.target.copy(
                                        place_address = timeline.place_address,
                                        place_name = timeline.place_name,
                                        place_icon = timeline.place_icon,
                                    )
                                )
                                newList[index] = updatedNotification
                            }
                        }
                }
            }
        }
    }
}
