/*
 * Both execute overloads default to doing nothing, so each task overrides only the one matching
 * its input.
 */
package com.synelix.commonlib.network

import android.content.Context
import org.json.JSONObject

abstract class TaskBase{
    open fun execute(context: Context, id: Int){

    }
    open fun execute(context: Context, requestBody: JSONObject?){

    }
    abstract fun firstUrl(): String
    abstract fun systemUrl(): String
}
