/*
 * Holds either a success value of type R or a failure value of type E.
 */
package com.moloco.sdk.internal

internal sealed class Result<R, E> {
    internal class Success<R, E>(val value: R) : Result<R, E>()
    internal class Failure<R, E>(val value: E) : Result<R, E>()
}
