/*
 * Runs SDK setup at app start-up, because Android creates manifest-registered content providers
 * before Application.onCreate. It serves no data: query, getType and insert return null, and
 * delete and update return 0. onCreate initialises MBIDInternal on the calling thread. It then
 * loads the sqlcipher native library on an IO coroutine and, once that succeeds, starts Encryption
 * with an EncryptionReadyCallback that opens the database. A failed library load or a failed
 * encryption setup leaves MbIdDatabase.securityInitFailure set to true instead.
 */
package com.synelix.mbid.loginsdk

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

import com.getkeepsafe.relinker.ReLinker
import com.synelix.mbid.loginsdk.util.Encryption
import com.synelix.mbid.loginsdk.util.MBIDInternal
import com.synelix.mbid.loginsdk.util.MbIdDatabase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class MBIDAutoInitializer : ContentProvider() {
    override fun onCreate(): Boolean {
        // Runs synchronously before onCreate returns; the library and database work below is
        // deferred.
        MBIDInternal.init(context!!)
        // The scope is not tied to any lifecycle, and onCreate returns without waiting for it, so
        // code that reads the database right after start-up may run before setup ends.
        CoroutineScope(Dispatchers.IO).launch {
            run {
                /**
                 * try to load library
                 */
                loadSqlCipherLibrary(
                    this@MBIDAutoInitializer.context!!
                ) { isLibraryLoaded ->
                    /**
                     * load library finished
                     * 1. If library not loaded -> set database init failure flag to true
                     * 2. If library loaded -> init database
                     */
                    if (!isLibraryLoaded) {
                        MbIdDatabase.securityInitFailure = true
                        return@loadSqlCipherLibrary
                    }

                    /**
                     * init encryption key: EncryptionReadyCallback opens the encrypted database,
                     * or sets the init failure flag
                     */
                    Encryption.initialize(this@MBIDAutoInitializer.context!!, EncryptionReadyCallback())
                }
            }
        }

        // Reports a successful provider load to Android even while setup is still running.
        // Failures surface only through the flag.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        return 0
    }

    /**
     * Tries System.loadLibrary first and reports true right away. Only on UnsatisfiedLinkError
     * does it fall back to ReLinker, which reports success or failure through its LoadListener.
     */
    internal fun loadSqlCipherLibrary(context: Context, libraryLoadedListener: (Boolean) -> Unit) {
        try {
            System.loadLibrary("sqlcipher")
            libraryLoadedListener.invoke(true)
        } catch (e: UnsatisfiedLinkError) {
            ReLinker.loadLibrary(
                context,
                "sqlcipher",
                object : ReLinker.LoadListener {
                    override fun success() {
                        libraryLoadedListener.invoke(true)
                    }

                    override fun failure(t: Throwable?) {
                        libraryLoadedListener.invoke(false)
                    }
                },
            )
        }
    }
}
