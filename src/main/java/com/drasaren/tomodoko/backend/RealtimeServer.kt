/*
 * Keeps one Socket.IO connection to the realtime server and turns its events into observable app
 * state: the followings' status list, the connection state, one-shot server messages and callbacks
 * for chat rooms and messages. connect stores the config and opens a direct socket.
 * initializeSocket builds an OkHttp client, optionally through the proxy at currentProxyIndex, and
 * registers the event handlers before connecting. The "login" event fetches the latest statuses
 * and rooms, and only a successful status fetch marks the state CONNECTED. Two watchdog timers and
 * the connect_error count feed sendDiagnosisToKibana and handleConnectionFailure, which move on to
 * the next proxy. Requests suspend until the server acknowledges them.
 */
package com.drasaren.tomodoko.backend

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.drasaren.tomodoko.auth.BffAuthManager
import com.drasaren.tomodoko.backend.rts.MyCookieJar
import com.drasaren.tomodoko.backend.rts.SocketLoggingHandler
import com.drasaren.tomodoko.data.BffProxy
import com.drasaren.tomodoko.data.RTSConfig
import com.drasaren.tomodoko.data.RTSError
import com.drasaren.tomodoko.data.RTSResponse
import com.drasaren.tomodoko.data.chat.GetRoomMessagesPayload
import com.drasaren.tomodoko.data.chat.GetRoomsResponseData
import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.data.user.CurrentStatusIconDetail
import com.drasaren.tomodoko.data.user.ServerMessage
import com.drasaren.tomodoko.data.user.SimpleFollowing
import com.drasaren.tomodoko.data.user.status.FollowingInformationStatus
import com.drasaren.tomodoko.data.user.status.FollowingLatestStatus
import com.drasaren.tomodoko.data.user.status.FollowingLocationStatus
import com.drasaren.tomodoko.data.user.status.LocationStatusHeader
import com.drasaren.tomodoko.data.user.status.RTSGetLatestResponse
import com.drasaren.tomodoko.data.user.status.RTSStatusIcon
import com.drasaren.tomodoko.enums.RealtimeServerState
import com.drasaren.tomodoko.ui.FollowingStatus
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.utility.sharedprefs.AppStartResultAndConfigs
import io.socket.client.Ack
import io.socket.client.AckWithTimeout
import io.socket.client.IO
import io.socket.client.Manager
import io.socket.client.Socket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import okhttp3.OkHttpClient
import org.json.JSONObject
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URI
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

/**
 * A single process-wide instance, created through getInstance, holds the socket and all shared
 * state, so every caller observes the same LiveData.
 */
class RealtimeServer private constructor(
    private val appContext: Context,
    private val externalScope: CoroutineScope = CoroutineScope(SupervisorJob())
) {
    companion object {
        private const val TAG = "RealtimeServer"

        /**
         * Upper bound for the manual reconnects that the "disconnect" handler starts after a
         * server-side disconnect; the counter is cleared on each "login".
         */
        private const val MAX_RETRY_ATTEMPT = 10

        private const val ERROR_CODE_TOKEN_EXPIRED = "TokenExpiredError"

        /**
         * After this many "connect_error" events on the current socket, handleConnectionFailure
         * moves on to the next proxy.
         */
        private const val MAX_CONNECT_WITH_PROXY_ERROR_COUNT = 3

        /**
         * The first value is the Socket.IO connect timeout passed to IO.Options, and the second is
         * how long emitEventWithTimeout waits for an acknowledgement.
         */
        private const val RTS_CONNECTION_ATTEMPT_TIMEOUT = 10_000L
        private const val RTS_REQUEST_TIMEOUT = 60_000L

        private const val SOCKET_TRANSPORTS = "io.socket.engineio.client.transports"
        private const val SOCKET_DISCONNECTED = "socket disconnected"
        private const val SOCKET_DID_NOT_EXIST = "socket did not exist"
        const val DISCONNECT_REASON_IO_SERVER_DISCONNECT = "io server disconnect"
        const val DISCONNECT_REASON_IO_CLIENT_DISCONNECT = "io client disconnect"
        const val DISCONNECT_REASON_PING_TIMEOUT = "ping timeout"
        const val DISCONNECT_REASON_TRANSPORT_CLOSE = "transport close"
        const val DISCONNECT_REASON_TRANSPORT_ERROR = "transport error"

        /**
         * Watchdog delays: no "login" event within 7 s of connecting, or no completed getLatest
         * within 7 s of "login", both report a failed diagnosis.
         */
        private const val SOCKET_CONNECTION_TIMEOUT = 7_000L
        private const val LOGIN_PROCESS_TIMEOUT = 7_000L

        private const val TIMEOUT_ERROR = "TIMEOUT_ERROR"
        private const val CONNECT_ERROR = "CONNECT_ERROR"

        @Volatile private var INSTANCE: RealtimeServer? = null

        /**
         * Double-checked locking on the volatile field, so concurrent first calls still create
         * only one instance; the context passed first is kept for the app's lifetime.
         */
        fun getInstance(appContext: Context): RealtimeServer =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: RealtimeServer(appContext).also { INSTANCE = it }
            }

        /**
         * Writes the Socket's private "auth" field by reflection, replacing its auth map with a
         * new jwt, so the next connect on the same socket sends the refreshed token.
         */
        fun Socket.setAuth(token: String) {
            val authField = this.javaClass.getDeclaredField("auth")
            authField.isAccessible = true
            authField.set(this, mapOf("jwt" to token))
        }
    }

    val gson: Gson by lazy { GsonProvider() as Gson }
    private val _serverMessage = SingleLiveEvent<ServerMessage>()
    private var onMessageReceived: ((MessageReceived) -> Unit)? = null
    var onRoomListUpdated: ((GetRoomsResponseData) -> Unit)? = null
    private var config: RTSConfig? = null
    val authManager = BffAuthManager.getInstance(appContext)

    /**
     * Counts "connect_error" events since the last reset, "login" or reconnection; it is compared
     * with MAX_CONNECT_WITH_PROXY_ERROR_COUNT.
     */
    private var connectErrorCount = 0

    /**
     * Index into config.proxies for the next proxied attempt; currentProxy is set only once a
     * usable entry at that index has been applied to a client.
     */
    var currentProxyIndex = 0
    var currentProxy: BffProxy? = null

    /**
     * One handler instance is shared by all socket.io loggers and by the DNS recorder, so each
     * diagnosis report covers everything logged since the last attempt.
     */
    private val loggingHandler = SocketLoggingHandler(appContext, "SocketDiagnosis").apply {
        level = Level.ALL
    }

    private var socketConnectionTimerJob: Job? = null
    private var loginProcessTimerJob: Job? = null

    /**
     * Limits reporting to one report per attempt; resetDiagnosisState clears it when a new attempt
     * starts.
     */
    private var hasDiagnosisSent = false

    val serverMessage: LiveData<ServerMessage> = _serverMessage

    /**
     * Written with postValue, so reads of value from other threads see the last update applied on
     * the main thread.
     */
    val _connectionState =
        MutableLiveData<RealtimeServerState>(RealtimeServerState.DISCONNECTED)

    val connectionState: LiveData<RealtimeServerState> = _connectionState

    /**
     * Starts as null rather than empty, so updates to individual entries are dropped until the
     * first getLatest result has been posted.
     */
    val _followingsStatus = MutableLiveData<List<FollowingStatus>>(null)

    val followingsStatus: LiveData<List<FollowingStatus>> = _followingsStatus

    enum class ServerMessageType(val type: String) {
        SHACK("shake_to_add_friends_response"),
        BLOCKED("blocked_in_rooms"),
    }

    fun setOnRoomListUpdateListener(callback: (GetRoomsResponseData) -> Unit) {
        this.onRoomListUpdated = callback
    }

    fun setOnMessageReceivedListener(callback: (MessageReceived) -> Unit) {
        this.onMessageReceived = callback
    }

    var retryTrialCount = 0

    /**
     * Clearing the list to empty, not null, keeps the status, online and offline handlers posting
     * copies; disconnecting the client ends with the "io client disconnect" reason, so the
     * "disconnect" handler does not retry.
     */
    fun signOut() {
        _followingsStatus.postValue(emptyList())
        disconnectCurrentSocket()

        resetReconnectionState()
        _connectionState.postValue(RealtimeServerState.DISCONNECTED)
    }

    /**
     * Uses emitEvent without a timeout, so the coroutine waits until the server acknowledges;
     * unparsable or null data leaves the list unchanged.
     */
    fun syncFollowingsData() {
        externalScope.launch(Dispatchers.IO) {
            val socket = socket ?: return@launch
            val response = socket.emitEvent("getLatest")
            val latestStatus = gson.fromJson(gson.toJson(response.data), RTSGetLatestResponse::class.java)
                ?: return@launch
            _followingsStatus.postValue(getFollowingStatusList(latestStatus, _followingsStatus.value))
        }
    }

    // Update the status of followings that we are requesting update from RTS
    fun setAgentsUpdatingFlag(uids: List<Int>) {
        // The copy is shallow: the FollowingStatus objects are changed in place and a new list
        // instance is posted so observers receive it; a null list is posted back as null.
        val statusList = _followingsStatus.value?.toMutableList()
        statusList
            ?.run {
                uids.forEach {
                    find { followingStatus ->
                        followingStatus.uid == it
                    }?.startRequestUpdating()
                }
            }
        _followingsStatus.postValue(statusList)
    }

    // Reset the updating flag of following status after RTS replied
    fun resetUpdatingFlagAnyway(uids: List<Int>) {
        // Mirrors setAgentsUpdatingFlag and clears the flag on matching uids; uids missing from
        // the list are skipped.
        val statusList = _followingsStatus.value?.toMutableList()
        statusList
            ?.run {
                uids.forEach {
                    find { followingStatus ->
                        followingStatus.uid == it
                    }?.stopRequestUpdating()
                }
            }
        _followingsStatus.postValue(statusList)
    }

    /**
     * The first attempt is always direct, because initializeSocket(false) ignores the proxies;
     * proxies are used only after handleConnectionFailure.
     */
    fun connect(config: RTSConfig) {
        this.config = config

        // Reset proxy management state for new connection
        currentProxyIndex = 0
        currentProxy = null

        setupDiagnosisLogger()

        resetReconnectionState()
        initializeSocket(false)
    }

    suspend fun getRoomList(oneMessagePerRoom: Boolean = true): RTSResponse {
        // The flag is sent as a JSON string, so true produces {"oneMessagePerRoom":"true"}.
        return request("getRooms", JSONObject("{\"oneMessagePerRoom\":\"$oneMessagePerRoom\"}"))
    }

    suspend fun getRoomMessages(roomId: String, before: String): RTSResponse {
        // A blank cursor becomes null in the payload, so the first page is requested without a
        // "before" value.
        val sentBefore = if (before.isBlank()) null else before
        return request(
            "getRoomMessages", JSONObject(
                gson.toJson(
                    GetRoomMessagesPayload(
                        roomId,
                        sentBefore
                    )
                )
            )
        )
    }

    /**
     * A missing socket yields a CONNECT_ERROR response instead of suspending; a present but
     * disconnected socket gets the same code from emitEvent.
     */
    suspend fun request(event: String, payload: JSONObject? = null): RTSResponse {
        return socket?.emitEvent(event, payload)
            ?: RTSResponse(CONNECT_ERROR, SOCKET_DID_NOT_EXIST)
    }

    /**
     * Unlike request, a missing socket throws an Exception whose message is CONNECT_ERROR, and a
     * server that does not answer within 60 s yields a TIMEOUT_ERROR response.
     */
    suspend fun requestWithTimeout(
        event: String,
        payload: JSONObject? = null
    ): RTSResponse {
        return socket?.emitEventWithTimeout(event, payload) ?: throw Exception(CONNECT_ERROR)
    }

    /**
     * Clears both retry counters and the one-report flag and cancels both watchdog timers, so it
     * must run before each new attempt.
     */
    fun resetReconnectionState() {
        connectErrorCount = 0
        retryTrialCount = 0
        resetDiagnosisState()
    }

    /**
     * Raises the java.util.logging levels of the socket.io and engine.io client loggers to FINE so
     * their output reaches the diagnosis handler.
     */
    private fun setupDiagnosisLogger() {
        val loggerNames = listOf(
            Socket::class.java.name,
            Manager::class.java.name,
            io.socket.engineio.client.Socket::class.java.name,
            SOCKET_TRANSPORTS
        )

        loggerNames.forEach { loggerName ->
            val logger = Logger.getLogger(loggerName).apply { level = Level.FINE }
            // The type check keeps repeated connect calls from adding the handler twice to the
            // same logger.
            if (logger.handlers.none { it is SocketLoggingHandler }) {
                logger.addHandler(loggingHandler)
            }
        }
    }

    private fun resetDiagnosisState() {
        hasDiagnosisSent = false
        cancelSocketConnectionTimer()
        cancelLoginProcessTimer()
    }

    /**
     * Started on every connection attempt and cancelled by "login"; if it fires first, the attempt
     * is reported as failed.
     */
    private fun startSocketConnectionTimer() {
        cancelSocketConnectionTimer()
        socketConnectionTimerJob = externalScope.launch {
            delay(SOCKET_CONNECTION_TIMEOUT)
            sendDiagnosisToKibana(false)
        }
    }

    private fun cancelSocketConnectionTimer() {
        socketConnectionTimerJob?.cancel()
        socketConnectionTimerJob = null
    }

    /**
     * Runs between "login" and a successfully parsed getLatest reply, which cancels it.
     */
    private fun startLoginProcessTimer() {
        cancelLoginProcessTimer()
        loginProcessTimerJob = externalScope.launch {
            delay(LOGIN_PROCESS_TIMEOUT)
            sendDiagnosisToKibana(false)
        }
    }

    fun cancelLoginProcessTimer() {
        loginProcessTimerJob?.cancel()
        loginProcessTimerJob = null
    }

    private fun isDebugUser() = AppStartResultAndConfigs.getShouldRecordDetailedLogs(appContext)

    /**
     * Reports the outcome of an attempt once; a failure also hands over to handleConnectionFailure
     * to try the next proxy.
     */
    fun sendDiagnosisToKibana(isSuccessful: Boolean) {
        if (hasDiagnosisSent) return

        // Without a config there is nothing to report, and the flag stays unset so a later call
        // can still report.
        val config = config ?: return

        // Set before the report is written, so a second timer or a late success in the same
        // attempt returns at the first check.
        hasDiagnosisSent = true

        val proxy = currentProxy
        // The address is logged as ip::port, or as an empty string for a direct connection.
        val proxyAddress = if (proxy != null) {
            "${proxy.ip}::${proxy.port}"
        } else {
            ""
        }

        // The detailed log report is written only for users flagged in the app start configs; the
        // failure handling below runs for everyone.
        if (isDebugUser()) {
            loggingHandler.logReportToKibana(
                config.rtsHost,
                isSuccessful,
                proxyAddress,
            )

            Log.i(TAG, "record rts diagnosis to kibana")
        }

        if (!isSuccessful) {
            Log.e(TAG, "Diagnosis failed, triggering reconnection")
            handleConnectionFailure()
        }
    }

    /**
     * Example with two proxies: the direct attempt fails with currentProxy null, so index 0 is
     * tried; when that fails the index becomes 1; when that fails it becomes 2, which equals the
     * size, so no socket is created.
     */
    private fun handleConnectionFailure() {
        val config = config ?: return
        val proxies = config.proxies

        // isReconnecting drops failures that arrive while a switch is already running, so the
        // connect_error path and the timers cannot advance the index twice.
        if (isReconnecting) return

        if (!proxies.isNullOrEmpty()) {
            isReconnecting = true
            Log.e(TAG, "Handling connection failure, current proxy index: $currentProxyIndex")
            externalScope.launch(Dispatchers.IO) {
                // Move on to the next proxy once one has been tried
                if (currentProxy != null) {
                    currentProxyIndex++
                }
                if (currentProxyIndex < proxies.size) {
                    // Resetting first clears the counters and the report flag, so the new socket
                    // gets fresh watchdogs and its own report.
                    resetReconnectionState()
                    initializeSocket(true)
                }
                isReconnecting = false
            }
        }
    }

    /**
     * Set and cleared only by handleConnectionFailure, around the switch to the next proxy.
     */
    var isReconnecting = false

    /**
     * Tears down any previous socket first, so only one socket exists at a time; the new socket is
     * kept in the socket field.
     */
    fun initializeSocket(shouldUseProxy: Boolean) {
        disconnectCurrentSocket()

        val config = config ?: return

        // If the auth manager has no non-blank token, the fixed string "invalid-token" is sent as
        // the jwt, so the attempt still goes ahead.
        val token = authManager.getToken()?.takeIf { it.isNotBlank() } ?: "invalid-token"

        val uri = URI.create(config.rtsHost)
        val options = IO.Options.builder()
            .setAuth(mapOf("jwt" to token))
            .setForceNew(false)
            .setTransports(config.transports.toTypedArray())
            .setTimeout(RTS_CONNECTION_ATTEMPT_TIMEOUT)
            .setReconnection(true)
            // Set it to infinity and handle retrying in our own time interval
            .setReconnectionAttempts(Int.MAX_VALUE)
            .setReconnectionDelay(1000)
            .setReconnectionDelayMax(5000)
            .setRandomizationFactor(0.5)
            .build()

        val client = createHttpClient(config, shouldUseProxy)

        // The same OkHttp client serves both HTTP polling and the WebSocket transport, so the
        // proxy and cookie jar apply to both.
        options.callFactory = client
        options.webSocketFactory = client

        val newSocket = IO.socket(uri, options)

        setupSocketEventHandlers(newSocket)
        _connectionState.postValue(RealtimeServerState.CONNECTING)
        // The timer starts before connect, so a connection that never reaches "login" is still
        // caught after 7 s.
        startSocketConnectionTimer()
        newSocket.connect()

        socket = newSocket
    }

    /**
     * Falls back to a direct client when proxies are not requested, the list is empty or null, the
     * index is past its end, or the entry has no ip or no valid port.
     */
    private fun createHttpClient(config: RTSConfig, shouldUseProxy: Boolean): OkHttpClient {
        val clientBuilder = OkHttpClient.Builder()
            .readTimeout(config.rtsConnectionTimeout, TimeUnit.MILLISECONDS)
            .cookieJar(MyCookieJar())
            .dns(RTSDnsLookUpRecorder(loggingHandler))

        if (!shouldUseProxy) return clientBuilder.build()

        val proxies = config.proxies ?: listOf()

        if (proxies.isEmpty() || currentProxyIndex >= proxies.size) {
            return clientBuilder.build()
        }

        val current = proxies[currentProxyIndex]
        val (ip, port) = current

        // Skip empty proxies
        if (ip.isNullOrEmpty() || port == null || port == 0) {
            // currentProxy keeps its earlier value here, so handleConnectionFailure still advances
            // past this skipped entry.
            return clientBuilder.build()
        }

        // Proxied traffic goes through an HTTP proxy; currentProxy is recorded so the diagnosis
        // and handleConnectionFailure know which entry was used.
        val proxy = Proxy(Proxy.Type.HTTP, InetSocketAddress(ip, port))
        currentProxy = current
        Log.i(TAG, "Using proxy: $ip:$port, currentProxyIndex = $currentProxyIndex")

        clientBuilder.proxy(proxy)

        return clientBuilder.build()
    }

    var socket: Socket? = null

    /**
     * Clears the field as soon as the old socket is disconnected, so request returns
     * SOCKET_DID_NOT_EXIST until a new socket is assigned.
     */
    private fun disconnectCurrentSocket() {
        socket?.let {
            it.disconnect()
            socket = null
        }
    }

    private fun setupSocketEventHandlers(socket: Socket) {
        socket.apply {
            // "login" is treated as the connection being ready: counters reset, the connection
            // watchdog hands over to the login watchdog, and the two fetches below run in
            // parallel.
            on("login") {
                // todo event handler should not handling reset or cancel.
                retryTrialCount = 0
                connectErrorCount = 0

                this@RealtimeServer.socket = socket

                cancelSocketConnectionTimer()
                startLoginProcessTimer()

                // CONNECTED is posted only after getLatest parses; a null or unparsable reply
                // returns early, so the login timer later reports a failure and a proxy switch
                // follows.
                externalScope.launch(Dispatchers.IO) {
                    // Fetch required data before connecting RTS
                    val response = socket.emitEventWithTimeout("getLatest")
                    val latestStatus = gson.fromJson(gson.toJson(response.data), RTSGetLatestResponse::class.java)
                        ?: return@launch
                    _followingsStatus.postValue(getFollowingStatusList(latestStatus, _followingsStatus.value))
                    cancelLoginProcessTimer()
                    sendDiagnosisToKibana(true)
                    _connectionState.postValue(RealtimeServerState.CONNECTED)
                }

                // Runs separately from the status fetch, so the room list can arrive before or
                // after CONNECTED.
                externalScope.launch(Dispatchers.IO) {
                    val response = getRoomList()
                    val rooms = gson.fromJson(gson.toJson(response.data), GetRoomsResponseData::class.java)
                        ?: return@launch
                    onRoomListUpdated?.invoke(rooms)
                }
            }

            // The payload is the first argument whose text is not the event name; it is applied in
            // place to the matching entry, and the new list is posted.
            on("status") { args ->
                val statusList = _followingsStatus.value?.toMutableList()
                statusList
                    ?.let {
                        externalScope.launch(Dispatchers.IO) {
                            val following = gson.fromJson(
                                args.find { it.toString() != "status" }.toString(),
                                FollowingLatestStatus::class.java
                            )
                            statusList.find { it.userId == following.userId }?.let { followingStatus ->
                                updateFollowingStatus(following, followingStatus)
                            }
                            _followingsStatus.postValue(statusList)
                        }
                    }
            }

            on("connect") {
                Log.i(TAG, "connected")
            }

            // Only a server-initiated disconnect is retried here, up to MAX_RETRY_ATTEMPT times;
            // the other reasons are left to the library's own reconnection.
            on("disconnect") { args ->
                Log.e(TAG, SOCKET_DISCONNECTED)
                // should not do auto reconnection on ping timeout
                if (args.firstOrNull() == DISCONNECT_REASON_IO_SERVER_DISCONNECT &&
                    retryTrialCount < MAX_RETRY_ATTEMPT
                ) {
                    externalScope.launch(Dispatchers.IO) {
                        retryTrialCount++
                        authManager.getToken()?.let { token -> socket.setAuth(token) }
                        connectSocket(socket)
                    }
                }

                _connectionState.postValue(RealtimeServerState.DISCONNECTED)
            }

            // Each error increments the count; once it reaches 3, every further error calls
            // handleConnectionFailure again.
            on("connect_error") {
                Log.e(TAG, "socket connect error")
                connectErrorCount++

                if (connectErrorCount >= MAX_CONNECT_WITH_PROXY_ERROR_COUNT) {
                    Log.e(TAG, "socket connect error count reached max: $connectErrorCount")
                    handleConnectionFailure()
                }
            }

            // Finds the following by userId and sets its online flag; an unknown user leaves the
            // list unchanged, though a copy is still posted.
            on("online") { args ->
                val onlineUser = gson.fromJson(
                    args.find { it.toString() != "online" }.toString(),
                    SimpleFollowing::class.java
                )
                val followingsStatus = _followingsStatus.value?.toMutableList()
                followingsStatus?.find {
                    it.userId == onlineUser.userId
                }?.updateRTSOnlineStatus(true)
                _followingsStatus.postValue(followingsStatus)
            }

            on("offline") { args ->
                val offlineUser = gson.fromJson(
                    args.find { it.toString() != "offline" }.toString(),
                    SimpleFollowing::class.java
                )
                val followingsStatus = _followingsStatus.value?.toMutableList()
                followingsStatus?.find {
                    it.userId == offlineUser.userId
                }?.updateRTSOnlineStatus(false)
                _followingsStatus.postValue(followingsStatus)
            }

            // Parsing errors are caught and recorded too, so a malformed payload never escapes the
            // socket callback.
            on("loginFail") { args ->
                Log.d(TAG, "login fail")
                try {
                    val errorString = args.find { it.toString() != "loginFail" }.toString()

                    val error = gson.fromJson(
                        errorString,
                        RTSError::class.java
                    )

                    logToCrashlytics("rts login fail code: ${error.code}")
                    Log.e(TAG, "rts login fail code: ${error.code}")

                    // Only codes other than TokenExpiredError are recorded as a FAIL_TO_LOGIN_RTS
                    // exception; all codes are logged.
                    if (error.code == ERROR_CODE_TOKEN_EXPIRED) {
                        // An expired token is an expected case and is not recorded
                    } else {
                        val exception = Throwable("FAIL_TO_LOGIN_RTS")
                        recordExceptionToCrashlytics(exception)
                    }
                } catch (e: Exception) {
                    recordExceptionToCrashlytics(e)
                }
            }

            // The parsed message is passed to the listener set by setOnMessageReceivedListener;
            // with no listener it is dropped.
            on("message") { args ->
                gson.fromJson(
                    args.find { it.toString() != "message" }.toString(),
                    MessageReceived::class.java
                ).let {
                    onMessageReceived?.invoke(it)
                }
            }

            // SingleLiveEvent is used so each server message is delivered as a one-shot event; an
            // unparsable payload is only logged.
            on("serverMessage") { args ->
                if (!args.isNullOrEmpty()) {
                    try {
                        val messageRaw = args.find { it.toString() != "serverMessage" }.toString()
                        val serverMessage = gson.fromJson(
                            messageRaw,
                            ServerMessage::class.java
                        )
                        Log.d(TAG, "server message: $serverMessage")
                        _serverMessage.postValue(serverMessage)
                    } catch (e: Exception) {
                        Log.d(TAG, "cannot parse server message!")
                    }
                }
            }
        }
    }

    /**
     * Skips the connect when the socket is already connected or the posted state is CONNECTING, so
     * retries do not overlap one attempt.
     */
    fun connectSocket(socket: Socket) {
        if (!socket.connected() && !isConnecting()) {
            _connectionState.postValue(RealtimeServerState.CONNECTING)
            startSocketConnectionTimer()
            socket.connect()
        }
    }

    private fun isConnecting(): Boolean {
        return _connectionState.value == RealtimeServerState.CONNECTING
    }

    /**
     * Suspends until the server's acknowledgement arrives and parses its first argument as an
     * RTSResponse; there is no timeout, so an unanswered event keeps the coroutine suspended.
     */
    suspend fun Socket.emitEvent(event: String, payload: JSONObject? = null): RTSResponse =
        suspendCancellableCoroutine { continuation ->
            if (this.connected()) {
                emit(
                    event,
                    payload,
                    Ack { args ->
                        val response = gson.fromJson(args[0].toString(), RTSResponse::class.java)
                        continuation.resume(response)
                    }
                )
            } else {
                continuation.resume(RTSResponse(CONNECT_ERROR, SOCKET_DISCONNECTED))
            }
        }

    /**
     * Same as emitEvent, but the acknowledgement expires after RTS_REQUEST_TIMEOUT and then
     * resumes with a TIMEOUT_ERROR response.
     */
    private suspend fun Socket.emitEventWithTimeout(
        event: String,
        payload: JSONObject? = null
    ): RTSResponse =
        suspendCancellableCoroutine { continuation ->
            if (this.connected()) {
                emit(
                    event,
                    payload,
                    object : AckWithTimeout(RTS_REQUEST_TIMEOUT) {
                        override fun onSuccess(vararg args: Any) {
                            val response = gson.fromJson(args[0].toString(), RTSResponse::class.java)
                            continuation.resume(response)
                        }

                        override fun onTimeout() {
                            continuation.resume(RTSResponse(TIMEOUT_ERROR))
                        }
                    }
                )
            } else {
                continuation.resume(RTSResponse(CONNECT_ERROR, SOCKET_DISCONNECTED))
            }
        }

    /**
     * Applies each status item by its props.type; types other than status_icon, information,
     * location or null are ignored.
     */
    private fun updateFollowingStatus(
        following: FollowingLatestStatus,
        followingStatus: FollowingStatus,
    ) {
        following.items.forEach {
            when (it.props.type) {
                "status_icon" -> {
                    gson.fromJson(it.props.data, RTSStatusIcon::class.java).let { statusIcon ->
                        followingStatus.updateStatusIcon(
                            CurrentStatusIconDetail(
                                statusIcon.icon_type,
                                statusIcon.until,
                                statusIcon.content,
                                statusIcon.place_name,
                            )
                        )
                    }
                }

                "information" -> {
                    gson.fromJson(it.props.data, FollowingInformationStatus::class.java)
                        .let { status ->
                            followingStatus.updateInformationStatus(status)
                        }
                }

                "location", null -> {
                    gson.fromJson(it.props.data, FollowingLocationStatus::class.java)
                        .let { status ->
                            val locationHeader = gson.fromJson(
                                it.props.headers,
                                LocationStatusHeader::class.java,
                            )
                            followingStatus.updateLocationStatus(
                                status,
                                it.timestamp,
                                locationHeader?.accuracy,
                            )
                        }
                }
            }
        }
    }

    /**
     * The result follows the order of the server's list: existing entries are reused and updated
     * in place, unknown users get a new FollowingStatus, and users the server no longer returns
     * are dropped.
     */
    fun getFollowingStatusList(
        followingLatestStatus: RTSGetLatestResponse,
        currentFollowings: List<FollowingStatus>?
    ): List<FollowingStatus> {
        return followingLatestStatus.followings.map {
            val status =
                currentFollowings?.find { followingStatus -> followingStatus.userId == it.userId }
                    ?.let { followingStatus ->
                        updateFollowingStatus(it, followingStatus)
                        followingStatus
                    } ?: FollowingStatus(it.userId).also { newStatus ->
                    updateFollowingStatus(it, newStatus)
                }
            status
        }
    }
}
