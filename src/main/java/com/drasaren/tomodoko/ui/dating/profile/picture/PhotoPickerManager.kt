/*
 * Keeps a single process-wide grid of profile photo slots as a StateFlow and runs photo edit
 * events one at a time on a background worker coroutine. getInstance creates the one instance,
 * which owns an IO scope. setPhotoEvent adds events to a queue and starts a worker job only when
 * none is running. That job calls PhotoEventConsumer repeatedly until hasMoreEvents says to stop.
 * Upload, delete and reorder each run as a flow that emits a Boolean, and the start* methods
 * collect these and report the result through a callback.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.asFlow
import com.drasaren.tomodoko.BuildConfig
import com.drasaren.tomodoko.data.repo.UserRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

class PhotoPickerManager private constructor(applicationContext: Context) {
    /**
     * SupervisorJob keeps one failed launch in this scope from cancelling the other coroutines
     * launched here.
     */
    private val localScope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
    /**
     * Reset on every combine emission to the profile's photo count, or 0 when the profile or its
     * photo list is null.
     */
    var count = 0

    val userRepository = UserRepository.getInstance(applicationContext)

    /**
     * Names have one-second resolution, so two calls within the same second produce the same name.
     */
    private val timeStampFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault())

    /**
     * Starts as nine Add slots.
     */
    val _photoList: MutableStateFlow<List<PersonalPhotoUiModel>> =
        MutableStateFlow(getEmptyPhotoList())
    val photoList: StateFlow<List<PersonalPhotoUiModel>> = _photoList

    /**
     * Read and changed only inside synchronized(photoEventQueue), together with photoEventJob, so
     * queueing an event and deciding whether a worker exists happen as one step.
     */
    val photoEventQueue: Queue<PersonalPhotoDataModel> = ConcurrentLinkedQueue()
    var photoEventJob: Job? = null

    val _isMoveEnabled = MutableStateFlow(true)
    val isMoveEnabled: StateFlow<Boolean> = _isMoveEnabled

    /**
     * combine emits only after both LiveData sources have produced a value.
     * WhileSubscribed(5_000L) keeps upstream running for five seconds after the last collector
     * leaves, and subscribers see false until the first result.
     */
    val startDownloadPhotoListFlow = combine(
        userRepository.rtsDatingPhotoHost.asFlow(), userRepository.datingProfile.asFlow(),
    ) { photoHost, profile ->
        count = profile?.photos?.count() ?: 0
        // The grid is filled from the photo host and the profile's photo ids.
        InitProfilePhotosLambda(this)(photoHost, profile)
    }.flowOn(Dispatchers.IO)
        .stateIn(
            scope = localScope,
            started = SharingStarted.WhileSubscribed(5_000L),
            initialValue = false
        )

    /**
     * Because the worker's exit check also takes this lock, an event added while a worker finishes
     * is either picked up by it or starts a new job.
     */
    fun setPhotoEvent(item: PersonalPhotoDataModel) {
        synchronized(photoEventQueue) {
            photoEventQueue.add(item)
            if (photoEventJob == null || photoEventJob?.isActive == false) {
                queue()
            }
        }
    }

    /**
     * Must be called with the photoEventQueue lock held, as setPhotoEvent does.
     */
    private fun queue() {
        photoEventJob = localScope.launch(Dispatchers.IO) {
            // Events are applied strictly in order, each to the latest emitted list.
            do {
                PhotoEventConsumer(this@PhotoPickerManager)
            } while (hasMoreEvents(coroutineContext[Job]))
        }
    }

    /**
     * A worker whose job is no longer photoEventJob, because clearManager nulled it or a newer job
     * replaced it, gets false and exits. When the queue is empty the field is nulled, so the next
     * setPhotoEvent launches a fresh job.
     */
    private fun hasMoreEvents(job: Job?): Boolean = synchronized(photoEventQueue) {
        if (photoEventJob !== job) return false
        if (photoEventQueue.isEmpty()) photoEventJob = null
        photoEventJob != null
    }

    fun updatePersonalPhotoErrorEvent(){
        setPhotoEvent(PersonalPhotoDataModel.RemoveLoadingItem)
        setPhotoEvent(PersonalPhotoDataModel.EmptyItem)
    }

    /**
     * Fire-and-forget: the result reaches the caller only through onError.
     */
    fun reorderPhoto(
        originalPosition: Int,
        newPosition: Int,
        onError: () -> Unit,
    ) {
        localScope.launch {
            ReorderPhotoCoroutine(this@PhotoPickerManager, originalPosition, newPosition, onError)
        }
    }

    /**
     * Moves the item rather than swapping it. For [A,B,C,D] with 0→2, A is removed to give
     * [B,C,D], then inserted at 2 to give [B,C,A,D]. Positions outside the list throw
     * IndexOutOfBoundsException.
     */
    fun getSwapList(
        currentList: List<PersonalPhotoUiModel>,
        originalPosition: Int,
        newPosition: Int
    ): List<PersonalPhotoUiModel> {
        var list = currentList.toMutableList()
        val fromItem = list[originalPosition]
        list.removeAt(originalPosition)
        list.add(newPosition, fromItem)
        return list
    }

    /**
     * The two emissions are launched and may finish after this returns, but the job and queue are
     * cleared synchronously under the lock.
     */
    fun clearManager() {
        localScope.launch { _photoList.emit(getEmptyPhotoList()) }
        localScope.launch { _isMoveEnabled.emit(true) }
        synchronized(photoEventQueue) {
            photoEventJob?.cancel()
            photoEventJob = null
            photoEventQueue.clear()
        }
    }

    fun getEmptyPhotoList(): List<PersonalPhotoUiModel> {
        val list = mutableListOf<PersonalPhotoUiModel>()
        for (i in 1 until 10) {
            list.add(PersonalPhotoUiModel.Add)
        }
        return list
    }

    /**
     * Returns -1 when no Add slot exists, because indexOf(null) finds nothing in this list.
     */
    fun getFirstEmptyItemIndex(): Int {
        val item = _photoList.value.firstOrNull { it is PersonalPhotoUiModel.Add }
        return _photoList.value.indexOf(item)
    }

    /**
     * A loading slot is a Photo whose photoModel is still null. Returns -1 if there is none.
     */
    fun getFirstLoadingItemIndex(): Int {
        val item = _photoList.value.firstOrNull { it is PersonalPhotoUiModel.Photo && it.photoModel == null }
        return _photoList.value.indexOf(item)
    }

    /**
     * finished runs on an IO thread, and any exception from the flow is reported as false.
     */
    fun startUpdatePersonalPhoto(photo: Bitmap, finished: (Boolean) -> Unit) {
        localScope.launch {
            updatePersonalPhoto(photo)
                .catch { e ->
                    finished(false)
                }
                .collect { isSuccess ->
                    finished(isSuccess)
                }
        }
    }

    fun startDeletePhoto(attachmentId: String, finished: (Boolean) -> Unit) {
        localScope.launch {
            deletePhoto(attachmentId)
                .catch { finished(false) }
                .collect {
                    finished(it)
                }
        }
    }

    /**
     * Failures are passed to ReorderPhotoErrorHandler along with the collector, so that handler
     * decides what gets emitted.
     */
    suspend fun reorderDatingPhotoFlow(originPosition: Int, nextPosition: Int) =
        flow { ReorderPhotoFlow(this, this@PhotoPickerManager, originPosition, nextPosition) }
            .catch { e -> ReorderPhotoErrorHandler(this, e, this@PhotoPickerManager) }
            .flowOn(Dispatchers.IO)

    fun getFilename(): String {
        return timeStampFormat.format(Date())
    }

    /**
     * Any upload failure becomes a single false emission, and it is logged only in debug builds.
     */
    suspend fun updatePersonalPhoto(photo: Bitmap) = flow {
        PersonalPhotoUploadFlow(this@PhotoPickerManager, photo).upload(this)
    }.catch {
        if (BuildConfig.DEBUG) {
            Log.e(TAG, "update Personal Photo error = " + it.message)
        }
        emit(false)
    }.flowOn(Dispatchers.IO)

    /**
     * Calls the two-argument deletePhoto with this flow's collector, and any exception becomes
     * false.
     */
    fun deletePhoto(attachmentId: String) = flow {
        deletePhoto(attachmentId, this)
    }.catch {
        emit(false)
    }.flowOn(Dispatchers.IO)

    /**
     * Keeps list order and drops both Add slots and loading slots.
     */
    fun getContentList(): List<PersonalPhotoUiModel.Photo> {
        return _photoList.value.mapNotNull {
            (it as? PersonalPhotoUiModel.Photo)?.takeIf { photo ->
                photo.photoModel != null
            }
        }
    }

    companion object {
        private const val TAG = "PhotoPickerManager"

        @Volatile
        private var INSTANCE: PhotoPickerManager? = null

        @JvmStatic
        fun getInstance(applicationContext: Context): PhotoPickerManager {
            // Double-checked locking: the @Volatile field lets later calls skip the lock once the
            // instance exists.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: PhotoPickerManager(applicationContext).also { INSTANCE = it }
            }
        }

        const val PHOTO_ID = "id"
    }
}
