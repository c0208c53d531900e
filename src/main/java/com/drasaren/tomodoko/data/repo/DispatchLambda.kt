/*
 * Packs three unrelated two-argument callbacks into one function object, choosing the behavior by
 * the kind value fixed at construction and reading the captured receiver and two extra arguments
 * to match. Kind 0 handles a failed chat send, kind 1 forwards a footprint status-icon click, and
 * every other kind maps a directory callback's error to a file-walk result. The casts assume each
 * kind is built with the matching receiver and argument types.
 */
package com.drasaren.tomodoko.data.repo

import android.util.Log
import com.drasaren.tomodoko.databinding.FragmentFootprintBinding
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.footprint.FootprintFragment
import java.io.IOException
import java.nio.file.FileVisitResult
import java.nio.file.Path
import kotlin.io.path.ExperimentalPathApi
import kotlin.io.path.OnErrorResult
import kotlinx.coroutines.launch

class DispatchLambda(
    private val kind: Int,
    private val receiver: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
) : (Any?, Any?)->Any? {
    /**
     * A receiver or argument whose type does not fit the kind throws ClassCastException, and so
     * does a null message for kind 0.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val statusCode = p1 as String?
                val message = p2 as String

                val request = this.receiver as ChatRepository

                val code = statusCode
                val data = message

                Log.e("ChatRepository", "fail to send message with code $code: $data")

                // The failed send turns its pending row into a failed one in the repository's
                // externalScope, so this call returns Unit without waiting for it.
                request.externalScope.launch {
                    request.convertPendingMessageToFailedMessage(
                        roomId = arg1 as String,
                        pendingMessageId = arg2 as String,
                    )
                }

                return Unit
            }
            1 -> {
                // A p1 that is not an Agent, including null, ends the call with null and forwards
                // no click.
                val agent = p1 as? Agent ?: return null

                val fragment = this.receiver as FootprintFragment

                @Suppress("UNCHECKED_CAST")
                fragment.onStatusIconClick(arg1 as FragmentFootprintBinding, agent, arg2 as () -> Unit)

                // Returning the agent itself gives a non-null result exactly when the click was
                // forwarded.
                return agent
            }
            else -> {
                val directory = p1 as Path
                // arg1 is the source root and arg2 the target root: for source /a, target /b and
                // directory /a/x/y, the relative path x/y resolves to the destination /b/x/y.
                val exception = p2 as IOException?

                return if (exception == null) {
                    FileVisitResult.CONTINUE
                } else {
                    // The copy's onError decides for the directory and its counterpart under the
                    // target: terminate the walk or skip the subtree.
                    @Suppress("UNCHECKED_CAST")
                    val onError = this.receiver as (Any?, Any?, Any?) -> Any?
                    val destination = (arg2 as Path).resolve((arg1 as Path).relativize(directory).toString())
                    @OptIn(ExperimentalPathApi::class)
                    if (onError(directory, destination, exception) == OnErrorResult.TERMINATE) {
                        FileVisitResult.TERMINATE
                    } else {
                        // Any onError result other than TERMINATE skips the rest of this
                        // directory's subtree.
                        FileVisitResult.SKIP_SUBTREE
                    }
                }
            }
        }
    }
}
