/*
 * Top-level keys naming SMS verifiers; SMS_MBID_VERIFIER seeds ToMoConfig's default list.
 */
package com.drasaren.tomodoko

const val SMS_MBID_VERIFIER = "mbid"

const val SMS_FIREBASE_VERIFIER = "firebase"
