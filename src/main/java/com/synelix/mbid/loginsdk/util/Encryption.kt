/*
 * Manages two AES key slots, "AES" and "content", with their IVs stored in EncryptedSharedPref;
 * encryptAES and decryptAES use the content slot. initialize must run first: it sets the keystore
 * alias, opens the preferences and the Android keystore, and, when no RSA pair exists under the
 * alias, creates one and stores 16-byte keys wrapped with its public key. When the alias already
 * exists, or any step throws, genBackupKeys instead stores unwrapped 256-bit keys, but only in
 * empty slots. getAESKey tries RSA unwrapping and falls back to plain base64, so either stored
 * form can be read.
 */
package com.synelix.mbid.loginsdk.util

import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.TextUtils
import android.util.Base64

import androidx.annotation.RequiresApi

import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.SecureRandom
import java.util.Calendar

import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

object Encryption {
    /**
     * The GCM nonce length in bytes and the tag length in bits; decryptAES uses the 12-byte length
     * to split the nonce from its input.
     */
    private const val GCM_IV_LENGTH = 12
    private const val GCM_TAG_LENGTH = 128
    /**
     * Set by initialize from the package name. Every keystore lookup and key generation uses it,
     * so those calls must come after initialize.
     */
    private var keyStore_alias = ""
    /**
     * Stays null until initialize loads it; encryptRSA returns an empty string while it is null.
     */
    private var keyStore: KeyStore? = null
    /**
     * Being lateinit, this makes any key method called before initialize throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var sharedPreferences: EncryptedSharedPref

    /**
     * isReady fires when both key slots hold keys; onError fires when the main path and the backup
     * path both fail.
     */
    interface EncryptionCallback {
        fun isReady()
        fun onError()
    }

    private fun genKeyStoreKey(context: Context) {
        generateRSAKey_AboveApi23()
    }

    /**
     * Returns an empty string when an AES key is already stored, so a stored key, wrapped or raw,
     * is not replaced; otherwise it returns the new base64 key. Base64.DEFAULT ends that text with
     * a newline.
     */
    fun genBackupAESKey(): String {
        if (!TextUtils.isEmpty(sharedPreferences.getAesKey())) return ""

        val keyGen = KeyGenerator.getInstance("AES")
        keyGen.init(256)
        val secretKey = keyGen.generateKey()
        val keyBytes = secretKey.encoded
        val key64 = Base64.encodeToString(keyBytes, Base64.DEFAULT)
        sharedPreferences.setAESKey(key64)

        val secureRandom = SecureRandom()
        secureRandom.nextBytes(keyBytes)
        // generateSeed(12) yields the 12 bytes that are saved as this slot's IV.
        val randomIV = secureRandom.generateSeed(GCM_IV_LENGTH)
        val iv64 = Base64.encodeToString(randomIV, Base64.DEFAULT)
        sharedPreferences.setIV(iv64)

        return key64
    }

    /**
     * Makes a 16-byte key, wraps it with the RSA public key and stores the result unconditionally.
     * If the keystore is null, encryptRSA gives an empty string, and that empty value is both
     * stored and returned.
     */
    private fun genAESKey(): String {
        val key = ByteArray(16)
        val secureRandom = SecureRandom()
        secureRandom.nextBytes(key)
        val iv = secureRandom.generateSeed(GCM_IV_LENGTH)
        val iv64 = Base64.encodeToString(iv, Base64.DEFAULT)
        sharedPreferences.setIV(iv64)

        // RSA output is base64 with line breaks; trim and replace store it as one unbroken line,
        // which a Base64.DEFAULT decode still accepts.
        val cipherText = encryptRSA(key).trim().toString().replace("\n", "")
        sharedPreferences.setAESKey(cipherText)

        return cipherText
    }

    /**
     * Does the same as genBackupAESKey for the content slot, which is the slot encryptAES and
     * decryptAES read.
     */
    private fun genBackupContentAESKey(): String {
        if (!TextUtils.isEmpty(sharedPreferences.getContentAesKey())) return ""

        val keyGen = KeyGenerator.getInstance("AES")
        keyGen.init(256)
        val secretKey = keyGen.generateKey()
        val keyBytes = secretKey.encoded
        val key64 = Base64.encodeToString(keyBytes, Base64.DEFAULT)
        sharedPreferences.setContentAESKey(key64)

        val secureRandom = SecureRandom()
        secureRandom.nextBytes(keyBytes)
        val randomIV = secureRandom.generateSeed(GCM_IV_LENGTH)
        val iv64 = Base64.encodeToString(randomIV, Base64.DEFAULT)
        sharedPreferences.setContentAESIV(iv64)

        return key64
    }


    /**
     * Does the same as genAESKey for the content slot; getAESKey reverses its output with
     * decryptRSA.
     */
    private fun genContentAESKey(): String {
        val key = ByteArray(16)
        val secureRandom = SecureRandom()
        secureRandom.nextBytes(key)
        val iv = secureRandom.generateSeed(GCM_IV_LENGTH)
        val iv64 = Base64.encodeToString(iv, Base64.DEFAULT)
        sharedPreferences.setContentAESIV(iv64)

        val cipherText = encryptRSA(key).trim().toString().replace("\n", "")
        sharedPreferences.setContentAESKey(cipherText)

        return cipherText
    }

    /**
     * The stored content key is RSA-unwrapped on every call; a key stored raw by the backup path
     * is used as is.
     */
    private fun getAESKey(): SecretKeySpec? {
        var secretKeySpec: SecretKeySpec? = null
        // A missing entry reads as the empty string, so the let block still runs. Decoding that
        // empty string gives an empty array, and SecretKeySpec throws IllegalArgumentException for
        // an empty key.
        sharedPreferences.getContentAesKey()?.let {
            val key = runCatching { decryptRSA(it) }.getOrElse { _ -> Base64.decode(it, Base64.DEFAULT) }
            val spec = SecretKeySpec(key, "AES/GCM/NoPadding")
            secretKeySpec = spec
        }
        return secretKeySpec
    }

    /**
     * Decodes the stored content IV, which decryptAES uses for input that carries no nonce prefix.
     */
    private fun getIV(): ByteArray? {
        return sharedPreferences.getContentAesIv()?.let { Base64.decode(it, Base64.DEFAULT) }
    }


    /**
     * Creates an RSA pair in the Android keystore, allowed to encrypt and decrypt with PKCS#1 v1.5
     * padding, which matches the cipher string in encryptRSA and decryptRSA.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun generateRSAKey_AboveApi23() {
        val generator =
            KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore")
        generator!!.initialize(
            KeyGenParameterSpec.Builder(
                keyStore_alias,
                KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT
            )
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .build()
        )
        generator.generateKeyPair()
    }

    /**
     * Uses the KeyPairGeneratorSpec route, which needs an explicit self-signed certificate; here
     * it is valid for 30 years from now, with serial number 10.
     */
    private fun generateRSAKey_BelowApi23(context: Context) {
        val start: Calendar = Calendar.getInstance()
        val end: Calendar = Calendar.getInstance()
        end.add(Calendar.YEAR, 30)
        val spec: KeyPairGeneratorSpec = KeyPairGeneratorSpec.Builder(context)
            .setAlias(keyStore_alias)
            .setSubject(X500Principal("MB=$keyStore_alias"))
            .setSerialNumber(BigInteger.TEN)
            .setStartDate(start.time)
            .setEndDate(end.time)
            .build()
        val keyPairGenerator: KeyPairGenerator =
            KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
        keyPairGenerator.initialize(spec)
        keyPairGenerator.generateKeyPair()
    }

    fun decryptAES(encryptedText: String): String {
        // Uses URL-safe, unpadded, unwrapped base64, the same flags encryptAES writes.
        val encrypted = encryptedText.toByteArray(Charsets.UTF_8)
        val encryptedByte = Base64.decode(encrypted, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        // Tries the nonce-prefixed layout first. For example, a 5-byte plaintext from encryptAES
        // gives 12 + 5 + 16 = 33 bytes, which splits into a 12-byte nonce and 21 bytes of
        // ciphertext and tag.
        if (encryptedByte.size > GCM_IV_LENGTH) {
            // Only a tag mismatch falls through to the stored-IV path; any other cipher error
            // propagates to the caller.
            try {
                val ivCipher = Cipher.getInstance("AES/GCM/NoPadding")
                ivCipher.init(
                    Cipher.DECRYPT_MODE,
                    getAESKey(),
                    GCMParameterSpec(GCM_TAG_LENGTH, encryptedByte.copyOfRange(0, GCM_IV_LENGTH))
                )
                val result = ivCipher.doFinal(encryptedByte, GCM_IV_LENGTH, encryptedByte.size - GCM_IV_LENGTH)
                return String(result, Charsets.UTF_8)
            } catch (e: AEADBadTagException) {
                // value written with the stored IV
            }
        }

        // Reached for input of 12 bytes or fewer, or after a tag mismatch. The whole input is
        // decrypted with the stored content IV, and a failure here throws to the caller.
        var cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, getAESKey(), IvParameterSpec(getIV()))
        val result = cipher.doFinal(encryptedByte)
        return String(result, Charsets.UTF_8)
    }

    fun encryptAES(plainText: String): String? {
        // A fresh random nonce per call keeps GCM nonces from repeating under the single content
        // key. For "hi", 2 bytes in give 12 + 2 + 16 = 30 bytes out, which is 40 base64
        // characters.
        val iv = ByteArray(GCM_IV_LENGTH)
        SecureRandom().nextBytes(iv)
        var cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, getAESKey(), GCMParameterSpec(GCM_TAG_LENGTH, iv))
        val plainTextByte = plainText.toByteArray(Charsets.UTF_8)
        val cipherTextByte: ByteArray = cipher.doFinal(plainTextByte)
        return Base64.encodeToString(iv + cipherTextByte, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }

    /**
     * Encrypts with the public key from the alias's certificate. It returns an empty string when
     * initialize has not loaded the keystore, and callers treat that as an empty key.
     */
    fun encryptRSA(plainText: ByteArray): String {

        if (keyStore != null) {
            val cert = keyStore!!.getCertificate(keyStore_alias)
            val publicKey = cert.publicKey
            val cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_RSA + "/ECB/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            val cipherTextByte: ByteArray = cipher.doFinal(plainText)
            return Base64.encodeToString(cipherTextByte, Base64.DEFAULT)
        }
        return ""
    }

    fun decryptRSA(encryptedText: String): ByteArray {
        // Loads the private key by alias, with no password. A null keystore or missing key makes
        // the cast throw, which getAESKey catches.
        val privateKey = keyStore?.getKey(keyStore_alias, null) as PrivateKey
        val cipher = Cipher.getInstance(
            KeyProperties.KEY_ALGORITHM_RSA + "/ECB/PKCS1Padding"
        )
        cipher.init(Cipher.DECRYPT_MODE, privateKey)
        val cipherTextByte = Base64.decode(encryptedText, Base64.DEFAULT)
        return cipher.doFinal(cipherTextByte)
    }

    /**
     * Generates the keys that are not RSA-wrapped where none are stored; isReady fires once both
     * keys are stored, whether made now or on an earlier start.
     */
    private fun genBackupKeys(callback: EncryptionCallback) {
        genBackupAESKey()
        genBackupContentAESKey()
        if (!TextUtils.isEmpty(sharedPreferences.getAesKey()) && !TextUtils.isEmpty(sharedPreferences.getContentAesKey())) callback.isReady()
    }

    /**
     * Any exception during setup, including keystore loading or key generation, sends control to
     * the backup path; onError fires only if that path throws too.
     */
    fun initialize(context: Context, callback: EncryptionCallback) {
        try {
            //set keystore alias
            keyStore_alias = "com.drasaren.security." + context.packageName

            //init sharedPreferences
            sharedPreferences = EncryptedSharedPref(context)

            //1.init keystore
            keyStore = KeyStore.getInstance("AndroidKeyStore")
            if (keyStore != null) {
                // The Android keystore is opened with load(null), because it takes no input
                // stream.
                keyStore!!.load(null)

                //2.check alias
                if (!keyStore!!.containsAlias(keyStore_alias)) {
                    //3.create keystore key
                    genKeyStoreKey(context)

                    //4.keystore key encrypt AES-GCM key
                    val backupKey = genAESKey()
                    val backupId = genContentAESKey()
                    // If either wrapped key comes back empty, neither callback fires on this path.
                    if (!TextUtils.isEmpty(backupKey) && !TextUtils.isEmpty(backupId)) callback.isReady()
                } else {
                    // With an existing pair, the stored keys are kept, because genBackupKeys fills
                    // only empty slots.
                    genBackupKeys(callback)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The backup keys need no keystore. If constructing sharedPreferences threw, the
            // property is still unset, so this call throws as well and onError fires.
            kotlin.runCatching {
                genBackupKeys(callback)
            }.onFailure {
                callback.onError()
            }
        }
    }
}
