/*
 * Collects stateless helpers: building field descriptors, summing encoded field sizes, unsigned
 * 64-bit modular multiplication and squaring, and small string, map, JSON, preference and logging
 * wrappers. No state is kept between calls. squareMod and multiplyMod use plain signed arithmetic
 * when their index argument is 1. For any other index they delegate to the wide variants, which
 * split operands into 32-bit halves and use reduceByShifting to apply each 2^32 weight under the
 * modulus.
 */
package com.applovin.mediation.adapters

import android.content.SharedPreferences
import android.database.Cursor
import android.os.Parcel
import com.google.android.exoplayer2.util.Log
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzea
import com.google.android.gms.internal.ads.zzgxd
import com.google.android.gms.internal.mlkit_common.zzbk
import com.google.android.gms.internal.mlkit_vision_barcode.zzfc
import com.google.android.gms.internal.mlkit_vision_common.zzae
import com.google.android.gms.internal.play_billing.zzgr
import com.google.common.collect.n4
import com.google.common.primitives.UnsignedLongs
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream
import com.google.firebase.encoders.FieldDescriptor
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import kotlin.jvm.internal.Intrinsics
import kotlin.math.min
import org.json.JSONObject

internal object AdapterUtils {
    /**
     * Creates a property, sets its number, attaches it to the caller's builder and builds; the
     * three descriptor helpers differ only in the property class used.
     */
    fun buildAltFieldDescriptor(number: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
        val property = zzae()
        property.zza(number)
        return builder.withProperty(property.zzb()).build()
    }

    fun buildThirdFieldDescriptor(number: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
        val property = zzbk()
        property.zza(number)
        return builder.withProperty(property.zzb()).build()
    }

    fun buildFieldDescriptor(fieldNumber: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
        val property: zzfc = zzfc()
        property.zza(fieldNumber)
        return builder.withProperty(property.zzb()).build()
    }

    /**
     * Adds both sizes to the value zzgr.zzz returns for b; computeTaggedIntSize below does the
     * same with zzgxd.zzD.
     */
    fun computeTaggedVarintSize(b: Int, size1: Int, size2: Int): Int {
        return size1 + size2 + zzgr.zzz(b)
    }

    fun computeTaggedIntSize(b: Int, size1: Int, size2: Int): Int {
        return size1 + size2 + zzgxd.zzD(b)
    }

    /**
     * An index of 1 multiplies with signed Long arithmetic and %; any other index takes the
     * unsigned wide path.
     */
    fun squareMod(messageHashStopIndex: Int, rootBigLong: Long, gCongruenceLong: Long): Long =
        when (messageHashStopIndex) {
            1 -> (rootBigLong * rootBigLong) % gCongruenceLong
            else -> squareModWide(messageHashStopIndex, rootBigLong, gCongruenceLong)
        }

    fun multiplyMod(messageHashStopIndex: Int, aLong: Long, residueA: Long, gCongruenceLong: Long): Long =
        when (messageHashStopIndex) {
            1 -> (aLong * residueA) % gCongruenceLong
            else -> multiplyModWide(messageHashStopIndex, aLong, residueA, gCongruenceLong)
        }

    /**
     * computeUInt32SizeNoTag gives the varint byte count, 1 to 5; for i = 300 (two bytes) and
     * sizes 1, 2, 3 the result is 8.
     */
    fun computeUInt32FieldSize(i: Int, baseSizeFromPrevious: Int, sumSize: Int, structureSize: Int): Int =
        baseSizeFromPrevious + sumSize + structureSize + CodedOutputStream.computeUInt32SizeNoTag(i)

    /**
     * Kotlin's nullable toString turns null into "null", so a null string counts as 4 characters:
     * (null, 10) gives 14.
     */
    fun computeStringFieldSize(concatenatedFields: String?, functionSize: Int): Int =
        functionSize + concatenatedFields.toString().length

    // Shifts the value left by 32 bits in steps, reducing it modulo bLong (unsigned) after each step.
    fun reduceByShifting(aLong: Long, bLong: Long): Long {
        var result = aLong
        var remaining = 32
        do {
            // Shifting no further than the leading zeros keeps every bit; for a = 1, b = 10 there
            // are 63 leading zeros, so one 32-bit shift gives 4294967296 mod 10 = 6.
            val shift = min(remaining, java.lang.Long.numberOfLeadingZeros(result))
            result = UnsignedLongs.remainder(result shl shift, bLong)
            remaining -= shift
        } while (remaining > 0)
        return result
    }

    fun addAllStrings(set: HashSet<String?>, first: String?, second: String?, third: String?, fourth: String?) {
        // Duplicates and repeated nulls collapse in the set: adding "a", "a", null, null grows it
        // by at most two entries.
        set.add(first)
        set.add(second)
        set.add(third)
        set.add(fourth)
    }

    fun readObjectWrapper(parcel: Parcel): IObjectWrapper {
        // The binder is read before recycle returns the parcel to the pool; callers must not use
        // the parcel afterwards.
        val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
        parcel.recycle()
        return wrapper
    }

    fun newStringBuilderFrom(str: String?, obj: String?, componentClass: String): StringBuilder {
        // Throws when str is null, with obj as the expression text in the message; str itself is
        // never appended.
        Intrinsics.checkNotNullExpressionValue(str, obj)
        return StringBuilder(componentClass)
    }

    fun currentTimeMillis(): Long {
        return Date().time
    }

    fun putTwoIntEntries(valueA: Int, hashMap: HashMap<String?, Any?>, keyA: String?, valueB: Int, keyB: String?) {
        // If keyA equals keyB, the later put wins and only valueB remains.
        hashMap[keyA] = valueA
        hashMap[keyB] = valueB
    }

    fun putAndGetColumnIndex(contentValues: HashMap<String?, Any?>, key: String?, value: Int?, cursor: Cursor, column: String?): Int {
        // The put happens even when the column is missing, in which case getColumnIndex returns
        // -1.
        contentValues[key] = value
        return cursor.getColumnIndex(column)
    }

    fun newStringBuilderWithFour(objectAnimator: Int, a: String?, b: String?, c: String?, d: String?): StringBuilder {
        // The Int sets only the builder's initial capacity, not its content; null strings are
        // appended as "null".
        return StringBuilder(objectAnimator).append(a).append(b).append(c).append(d)
    }

    fun putIntegerAndIntEntries(uri: HashMap<String?, Any?>, concatenatedString: String?, matcher: Int?, messageHashStopIndex: Int, eventId: String?) {
        // A null matcher is stored as a null value; with equal keys the Int under eventId
        // overwrites it.
        uri[concatenatedString] = matcher
        uri[eventId] = messageHashStopIndex
    }

    fun concatTwo(args: Int, s1: String?, s2: String?): String {
        // As above, args is a capacity: concatTwo(16, "a", null) returns "anull".
        return StringBuilder(args).append(s1).append(s2).toString()
    }

    fun concatFour(a1: Int, a: String?, a2: String?, a3: String?, b: String?): String {
        return StringBuilder(a1).append(a).append(a2).append(a3).append(b).toString()
    }

    fun createJsonEntry(key: String?, value: Int): JSONObject {
        val jsonObj = JSONObject()
        jsonObj.put(key, value)
        return jsonObj
    }

    // Computes (rootLong * countLong) mod messageHash for unsigned 64-bit values by splitting into 32-bit halves.
    fun multiplyModWide(messageHashStopIndex: Int, rootLong: Long, countLong: Long, messageHash: Long): Long {
        // With a = aHi*2^32 + aLo and b = bHi*2^32 + bLo, the product is aHi*bHi*2^64 + (aHi*bLo +
        // aLo*bHi)*2^32 + aLo*bLo, and each 32-by-32 piece fits in 64 unsigned bits.
        val countUnsignedIntegerCongruence = rootLong ushr 32
        val countCongruenceComplete = countLong ushr 32
        val gCongruenceComplete = rootLong and 4294967295L
        val countCongruenceUnsignedInteger = countLong and 4294967295L
        val combinedHashStopMultiplied = countUnsignedIntegerCongruence * countCongruenceComplete
        // The first shift gives aHi*bHi one 2^32 of its 2^64 weight.
        val unsignedIntegerByMultiplica = reduceByShifting(combinedHashStopMultiplied, messageHash)
        val combinedHash = countUnsignedIntegerCongruence * countCongruenceUnsignedInteger + unsignedIntegerByMultiplica
        // A sum that went negative as a signed Long is first reduced as unsigned; aLo*bHi is then
        // added and the whole is shifted by 2^32 again.
        var combinedMessageHash = reduceByShifting(countCongruenceComplete * gCongruenceComplete + if (combinedHash < 0L) UnsignedLongs.remainder(combinedHash, messageHash) else combinedHash, messageHash)
        // aLo*bLo carries no weight, so it is only reduced.
        val messageHashStopIndexBig = UnsignedLongs.remainder(gCongruenceComplete * countCongruenceUnsignedInteger, messageHash)
        // Subtracting the modulus when the sum would reach it keeps the final result below the
        // modulus.
        if (combinedMessageHash >= messageHash - messageHashStopIndexBig) {
            combinedMessageHash -= messageHash
        }

        return combinedMessageHash + messageHashStopIndexBig
    }

    // Computes (rootLong * rootLong) mod gCongruenceLong for unsigned 64-bit values by splitting into 32-bit halves.
    fun squareModWide(messageHashStopIndex: Int, rootLong: Long, gCongruenceLong: Long): Long {
        // With r = hi*2^32 + lo, r^2 = hi^2*2^64 + 2*hi*lo*2^32 + lo^2; hi^2 is shifted once here
        // and a second time together with the cross term.
        val unsignedIntegerMessageHashCompleteSquare = rootLong ushr 32
        val messageHashSquare = rootLong and 4294967295L
        var unsignedIntegerMessageHashSquare = reduceByShifting(unsignedIntegerMessageHashCompleteSquare * unsignedIntegerMessageHashCompleteSquare, gCongruenceLong)
        var combinedMessageHashSquare = unsignedIntegerMessageHashCompleteSquare * messageHashSquare * 2L
        // A doubled cross term whose top bit is set reads as negative, so it is reduced as
        // unsigned before the addition.
        if (combinedMessageHashSquare < 0L) {
            combinedMessageHashSquare = UnsignedLongs.remainder(combinedMessageHashSquare, gCongruenceLong)
        }
        unsignedIntegerMessageHashSquare = reduceByShifting(unsignedIntegerMessageHashSquare + combinedMessageHashSquare, gCongruenceLong)
        combinedMessageHashSquare = messageHashSquare * messageHashSquare
        val gCongruenceSquareBigRemainder = UnsignedLongs.remainder(combinedMessageHashSquare, gCongruenceLong)
        // Same wraparound guard as in multiplyModWide.
        if (unsignedIntegerMessageHashSquare >= gCongruenceLong - gCongruenceSquareBigRemainder) {
            unsignedIntegerMessageHashSquare -= gCongruenceLong
        }

        return unsignedIntegerMessageHashSquare + gCongruenceSquareBigRemainder
    }

    fun logWarning(i: String, messageHash: String?, messageHashStopIndex: String?) {
        // The third argument is the tag; the message is i followed by messageHash, with null
        // printed as "null".
        Log.w(messageHashStopIndex, i + messageHash)
    }

    fun logConcatenatedInt(prefix: String?, value: Int, suffix: String?) {
        // suffix goes to zzea.zzf as the first argument, and prefix followed by the value as the
        // second.
        zzea.zzf(suffix, StringBuilder(prefix).append(value).toString())
    }

    fun putStringPreference(sharedPreferences: SharedPreferences?, key: String?, value: String?) {
        // The !! throws for null preferences; apply updates memory at once and writes to disk
        // asynchronously.
        sharedPreferences!!.edit().putString(key, value).apply()
    }

    fun appendIntegerAndChar(builder: StringBuilder, integer: Int?, character: Char): String {
        // Mutates the caller's builder, appending "null" for a null integer, and returns its whole
        // content, not just the new part.
        builder.append(integer)
        builder.append(character)
        return builder.toString()
    }

    fun throwIfNotNull(obj: Any?) {
        // Any non-null argument throws ClassCastException; only null returns normally.
        if (obj != null) {
            throw ClassCastException()
        }
    }

    fun throwClassCast(value: n4) {
        throw ClassCastException()
    }

    fun describeState(state: Int): String {
        // Codes outside 1 to 4, zero included, give the four-letter string "null", not a null
        // reference.
        return when (state) {
            1 -> "IDLE"
            2 -> "QUEUING"
            3 -> "QUEUED"
            4 -> "RUNNING"
            else -> "null"
        }
    }

    fun logToGoogleMediation(builder: StringBuilder, sb: String?, mediationAdapter: GoogleMediationAdapter) {
        // The append persists in the caller's builder and the adapter logs its whole content;
        // logToAdManager does the same for the ad manager adapter.
        builder.append(sb)
        mediationAdapter.log(builder.toString())
    }

    fun logToAdManager(builder: StringBuilder, sb: String?, googleAdManagerMediationAdapter: GoogleAdManagerMediationAdapter) {
        builder.append(sb)
        googleAdManagerMediationAdapter.log(builder.toString())
    }

    fun logConcatenatedMessage(concatenatedString: String?, a: String, messageHashStopIndex: String?) {
        zzea.zzf(messageHashStopIndex, a + concatenatedString)
    }
}
