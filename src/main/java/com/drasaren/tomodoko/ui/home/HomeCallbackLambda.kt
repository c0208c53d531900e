/*
 * Packs three unrelated callbacks into one function object: invoke picks a branch by kind and
 * casts the four untyped constructor slots to the types that branch needs. A slot of the wrong
 * type fails with ClassCastException at invoke, not at construction, so callers must fill the
 * slots to match kind. The copy branch writes its results into the shared Ref holders instead of
 * returning them.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.data.repo.DispatchLambda
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.FragmentHomeBinding

import io.ktor.utils.io.LookAheadSession
import io.ktor.utils.io.tryCopyUntilDelimiter

import java.nio.ByteBuffer
import java.nio.file.Path

import kotlin.io.path.ExperimentalPathApi
import kotlin.io.path.FileVisitorBuilder
import kotlin.jvm.internal.Ref

import pathvisit.PreVisitDirectoryLambda
import pathvisit.VisitFileFailedLambda
import pathvisit.VisitFileLambda

/**
 * Single-argument callback whose behaviour is selected by [kind]:
 * 0 forwards a special landmark result to [HomeFragment.onSpecialLandmarkClick],
 * 1 copies bytes from a look-ahead session until a delimiter,
 * any other value registers path visitor callbacks on a [FileVisitorBuilder].
 */
@OptIn(ExperimentalPathApi::class)
internal class HomeCallbackLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?
) : (Any?) -> Any? {

    /**
     * Kind 1 and every other kind cast arg unchecked, so only kind 0 tolerates an arg of another
     * type.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> onSpecialLandmarkResult(arg)
        1 -> copyUntilDelimiter(arg as LookAheadSession)
        else -> registerVisitors(arg as FileVisitorBuilder)
    }

    @Suppress("UNCHECKED_CAST")
    private fun onSpecialLandmarkResult(arg: Any?): UserLocationsResult? {
        // An arg that is not a result yields null and skips the fragment call, while a result is
        // returned unchanged after the call.
        return (arg as? UserLocationsResult)?.also { result ->
            (first as HomeFragment).onSpecialLandmarkClick(
                second as FragmentHomeBinding,
                third as GoogleMap,
                result,
                fourth as () -> Unit
            )
        }
    }

    private fun copyUntilDelimiter(session: LookAheadSession) {
        val delimiter = first as ByteBuffer
        val destination = second as ByteBuffer
        val endFound = third as Ref.BooleanRef
        val copiedTotal = fourth as Ref.IntRef
        // One call may copy only part of what is available, so the loop repeats until nothing is
        // copied, the destination is full or the delimiter was seen.
        while (true) {
            var copied = session.tryCopyUntilDelimiter(delimiter, destination)
            if (copied == 0) return
            // a negative count means the delimiter was reached
            if (copied < 0) {
                endFound.element = true
                copied = -copied
            }
            // Example: calls returning 5 then -3 leave the total at 8 and endFound true.
            copiedTotal.element += copied
            if (!destination.hasRemaining() || endFound.element) return
        }
    }

    /**
     * The error action also serves failed visits and post-visit.
     */
    private fun registerVisitors(builder: FileVisitorBuilder) {
        val visitAction = first as Function3<*, *, *, *>
        val sourcePath = second as Path
        val targetPath = third as Path
        val errorAction = fourth as Function3<*, *, *, *>
        builder.onPreVisitDirectory(PreVisitDirectoryLambda(visitAction, sourcePath, targetPath, errorAction))
        builder.onVisitFile(VisitFileLambda(visitAction, sourcePath, targetPath, errorAction))
        builder.onVisitFileFailed(VisitFileFailedLambda(errorAction, sourcePath, targetPath))
        builder.onPostVisitDirectory(DispatchLambda(2, errorAction, sourcePath, targetPath))
    }
}
