/*
 * Implements an Android account authenticator that answers no request: each Bundle-returning
 * callback ignores its arguments and returns a new empty Bundle, and getAuthTokenLabel returns an
 * empty string.
 */
package com.synelix.mbid.loginsdk.util

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.content.Context
import android.os.Bundle

internal class DrasaRenAuthenticator(context: Context) : AbstractAccountAuthenticator(context) {

    /**
     * The returned Bundle carries no keys at all, so nothing about a new account is passed back to
     * the caller.
     */
    override fun addAccount(
        response: AccountAuthenticatorResponse?, accountType: String?, authTokenType: String?, requiredFeatures: Array<String>?, options: Bundle?
    ): Bundle = Bundle()

    override fun confirmCredentials(
        response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?
    ): Bundle = Bundle()

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle = Bundle()

    override fun getAuthToken(
        response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?
    ): Bundle = Bundle()

    override fun getAuthTokenLabel(authTokenType: String?): String = ""

    /**
     * With no KEY_BOOLEAN_RESULT in the result, this gives no answer about whether the account has
     * the requested features.
     */
    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<String>?): Bundle = Bundle()

    override fun updateCredentials(
        response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?
    ): Bundle = Bundle()
}
