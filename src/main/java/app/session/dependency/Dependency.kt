package app.session.dependency

import com.google.firebase.sessions.api.SessionSubscriber
import kotlinx.coroutines.sync.Mutex

/**
 * Pairs a mutex with the session subscriber it guards.
 *
 * @property mutex The mutex guarding the subscriber.
 * @property subscriber The registered subscriber, or null while none is set.
 */
data class Dependency(
    val mutex: Mutex,
    var subscriber: SessionSubscriber? = null,
)
