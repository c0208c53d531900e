package com.synelix.commonlib.protocal

/** A reply of the library's servers; the log calls read nothing of it. */
class CommonlibResponse(val code: Int = 0, val message: String? = null)
