// The canceller class is published by the runtime for inline use only.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.format

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller

import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import com.inmobi.ads.controllers.a_2
import com.inmobi.media.g2_2
import com.inmobi.media.l5
import com.inmobi.media.w5
import com.superwall.sdk.paywall.presentation.PaywallInfo

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.http.Url
import io.ktor.http.takeFrom
import io.ktor.utils.io.core.internal.failLongToIntConversion

import kotlin.math.sin

import kotlinx.coroutines.CoroutineScope

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds stateless helpers; no fields are kept, so calls can happen in any order.
 */
object CommonUtils {

    /**
     * Appends to the caller's builder and returns its whole contents, including anything it held
     * before, not only the two new parts.
     */
    @JvmStatic fun appendTwoStrings(builder: StringBuilder, s1: String, s2: String) = builder.append(s1).append(s2).toString()

    @JvmStatic fun appendBooleanAndString(builder: StringBuilder, flag: Boolean, str: String) = builder.append(flag).append(str).toString()

    /**
     * Returns the StringBuilder itself, not a String, so the caller can keep appending.
     */
    @JvmStatic fun buildMixedString(prefix: String, a: Int, middle: String, b: Int, suffix: String) =
        StringBuilder(prefix).append(a).append(middle).append(b).append(suffix)

    @JvmStatic fun buildThreePartString(prefix: String, middle: String, suffix: String) =
        StringBuilder(prefix).append(middle).append(suffix)

    /**
     * Declared as returning Nothing, so the compiler treats code after a call as unreachable.
     */
    @JvmStatic fun throwLongToIntOverflow(value: Long, name: String): Nothing = failLongToIntConversion(value, name)

    /**
     * A repeated key keeps only the second value, since put replaces an existing entry.
     */
    @JvmStatic fun createJsonPair(key1: String, value1: Int, key2: String, value2: Int): JSONObject =
        JSONObject().put(key1, value1).put(key2, value2)

    /**
     * The URL goes into builder, but apply runs on receiver, which need not be the same object.
     */
    @JvmStatic fun configureRequestUrl(builder: HttpRequestBuilder, url: Url, apply: HttpRequestBuilder.() -> Unit, receiver: HttpRequestBuilder) {
        builder.url.takeFrom(url)
        // Runs after the URL is taken, so settings made in apply take precedence over it.
        apply(receiver)
    }

    @JvmStatic fun reportException(e: java.lang.Exception, callback: w5) = callback.a(g2_2(e))

    @JvmStatic fun logControllerEventB(tag: String, listener: l5, message: String) = listener.b(a_2.k(), message)

    @JvmStatic fun logExceptionMessage(tag: String, prefix: String, e: java.lang.Exception, message: String) {
        message + e.message
    }

    @JvmStatic fun reportJsonException(e: JSONException, callback: w5) = callback.a(g2_2(e))

    @JvmStatic fun logControllerEventC(tag: String, listener: l5, message: String) = listener.c(a_2.k(), message)

    // Evaluates the condition chosen by type for the pair (a, b).
    @JvmStatic
    fun matchesRule(type: Int, a: Int, b: Int): Boolean = when (type) {
        // Any type outside 1 to 7, such as 0 or -1, reaches the else branch and isMixedParity.
        1 -> isEvenSum(type, a, b)
        2 -> isSecondEven(type, a, b)
        3 -> isThirdDivisibleBy3(type, a, b)
        4 -> isSumDivisibleBy3(type, a, b)
        5 -> isHalfPlusThirdEven(type, a, b)
        6 -> isProductDivisibleBy6(type, a, b)
        7 -> isProductModSixBelowThree(type, a, b)
        else -> isMixedParity(type, a, b)
    }

    @JvmStatic fun isEvenSum(type: Int, a: Int, b: Int) = ((a + b) % 2) == 0

    /**
     * Checks only a; type and b are ignored, so a=4, b=3 gives true.
     */
    @JvmStatic fun isSecondEven(type: Int, a: Int, b: Int) = (a % 2) == 0

    /**
     * Checks only b, so b=9 gives true whatever a is.
     */
    @JvmStatic fun isThirdDivisibleBy3(type: Int, a: Int, b: Int) = (b % 3) == 0

    @JvmStatic fun isSumDivisibleBy3(type: Int, a: Int, b: Int) = ((a + b) % 3) == 0

    /**
     * Integer division truncates first: a=5, b=7 gives 2+2=4, which is even, so true.
     */
    @JvmStatic fun isHalfPlusThirdEven(type: Int, a: Int, b: Int) = ((a / 2) + (b / 3)) % 2 == 0

    /**
     * a*b wraps on Int overflow before the remainder is taken.
     */
    @JvmStatic fun isProductDivisibleBy6(type: Int, a: Int, b: Int) = (a * b) % 6 == 0

    /**
     * Kotlin's % keeps the sign of a*b, so a negative product gives a negative remainder and the
     * result is true; a=-1, b=5 gives -5.
     */
    @JvmStatic fun isProductModSixBelowThree(type: Int, a: Int, b: Int) = ((a * b) % 6) < 3

    /**
     * % binds tighter than +: a=2, b=3 gives 5 + 6%3 = 5, which is odd, so false.
     */
    @JvmStatic fun isMixedParity(type: Int, a: Int, b: Int) = ((a + b) + (a * b) % 3) % 2 == 0

    @JvmStatic fun sinScaleOffset(x: Double, scale: Double, offset: Double): Double = sin(x) * scale + offset

    @JvmStatic fun linearMapFloat(value: Float, min: Float, scale: Float, offset: Float): Float = (value - min) * scale + offset

    /**
     * Integer division truncates toward zero and a scale of 0 throws ArithmeticException; value=7,
     * min=2, scale=2, offset=1 gives 5/2+1=3.
     */
    @JvmStatic fun linearMapInt(value: Int, min: Int, scale: Int, offset: Int): Int = (value - min) / scale + offset

    /**
     * Only message and count are used: "hello" with count 2 gives 3.
     */
    @JvmStatic fun lengthMinus(message: String, prefix: String, count: Int): Int = message.length - count

    @JvmStatic
    fun rememberScopeCanceller(scope: CoroutineScope, composer: Composer): CompositionScopedCoroutineScopeCanceller {
        val canceller = CompositionScopedCoroutineScopeCanceller(scope)
        // Stored in the composer's current remembered slot, so later recompositions can read it
        // back instead of creating another.
        composer.updateRememberedValue(canceller)
        return canceller
    }

    /**
     * Attaches the Protobuf tag as a property of the descriptor, so tag 3 becomes that field's
     * number when encoded as proto.
     */
    @JvmStatic
    fun protoField(tag: Int, builder: FieldDescriptor.Builder): FieldDescriptor =
        builder.withProperty(AtProtobuf.builder().tag(tag).build()).build()

    @JvmStatic
    fun buildUrlRequest(url: String, block: HttpRequestBuilder.() -> Unit): HttpRequestBuilder =
        HttpRequestBuilder().apply {
            // The URL is set before block, so block may replace it.
            url(url)
            block()
        }

    @JvmStatic
    fun buildRequest(block: HttpRequestBuilder.() -> Unit): HttpRequestBuilder =
        HttpRequestBuilder().apply {
            block()
        }

    /**
     * Counts from the end, with 1 meaning the last element; index 0 or an index above size throws
     * IndexOutOfBoundsException.
     */
    @JvmStatic fun java.util.ArrayList<Any?>.getFromEnd(index: Int) = get(size - index)

    /**
     * The end index is length+offset, exclusive: text "abcdef" with startIndex 1, length 2 and
     * offset 1 gives "bc".
     */
    @JvmStatic fun substringRange(length: Int, offset: Int, text: String, startIndex: Int) = text.subSequence(startIndex, length + offset).toString()

    @JvmStatic fun appendInt(prefix: String, value: Int) = StringBuilder(prefix).append(value).toString()

    /**
     * Concatenates message with the exception's message; a null exception message appends the text
     * "null".
     */
    @JvmStatic fun exceptionMessage(tag: String, prefix: String, e: Exception, message: String) = message + e.message

    @JvmStatic fun concatStrings(prefix: String, middle: String, suffix: String) = StringBuilder(prefix).append(middle).append(suffix).toString()

    @JvmStatic fun appendIntAndChar(builder: StringBuilder, value: Int, char: Char) = builder.append(value).append(char).toString()

    @JvmStatic fun appendLongAndString(builder: StringBuilder, value: Long, str: String) = builder.append(value).append(str).toString()

    /**
     * PaywallInfo is appended through its toString.
     */
    @JvmStatic fun appendInfoAndChar(builder: StringBuilder, info: PaywallInfo, char: Char) = builder.append(info).append(char).toString()

    @JvmStatic fun appendStringAndChar(builder: StringBuilder, str: String, char: Char) = builder.append(str).append(char).toString()
}
