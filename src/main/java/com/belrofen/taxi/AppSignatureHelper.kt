package com.belrofen.taxi

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.util.Base64
import android.util.Log
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Computes the app's hash strings, the 11 characters that an SMS for the SMS Retriever API ends
 * with: SHA-256 of "package signature", Base64 without padding, cut to 11 characters.
 */
class AppSignatureHelper(context: Context) : ContextWrapper(context) {

    /** One hash per signing certificate of the package; logged and returned, empty on failure. */
    fun getAppSignatures(): ArrayList<String> {
        val appCodes = ArrayList<String>()
        try {
            @Suppress("DEPRECATION")
            val signatures = packageManager
                .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures ?: return appCodes
            for (signature in signatures) {
                hash(packageName, signature.toCharsString())?.let {
                    Log.d(TAG, "Hash $it")
                    appCodes.add(it)
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "Unable to find package to obtain hash.", e)
        }
        return appCodes
    }

    private fun hash(packageName: String, signature: String): String? {
        return try {
            val digest = MessageDigest.getInstance(HASH_TYPE)
            digest.update("$packageName $signature".toByteArray(StandardCharsets.UTF_8))
            val hashSignature = digest.digest().copyOfRange(0, NUM_HASHED_BYTES)
            Base64.encodeToString(hashSignature, Base64.NO_PADDING or Base64.NO_WRAP)
                .substring(0, NUM_BASE64_CHAR)
        } catch (e: NoSuchAlgorithmException) {
            Log.e(TAG, "hash:NoSuchAlgorithm", e)
            null
        }
    }

    companion object {
        private const val TAG = "AppSignatureHelper"
        private const val HASH_TYPE = "SHA-256"
        private const val NUM_HASHED_BYTES = 9
        private const val NUM_BASE64_CHAR = 11
    }
}
