/*
 * Declares an abstract face-authentication API whose crypto object wraps exactly one Signature,
 * Mac or Cipher, fixed by the constructor used.
 */
package com.hihonor.android.facerecognition

import android.os.CancellationSignal
import android.os.Handler
import java.security.Signature
import javax.crypto.Cipher
import javax.crypto.Mac

abstract class FaceManager {
    abstract fun a(cryptoObject: CryptoObject?, cancellationSignal: CancellationSignal?, flags: Int, callback: AuthenticationCallback?, handler: Handler?)
    abstract fun b(): Boolean
    abstract fun c(): Boolean
    abstract class AuthenticationCallback
    class AuthenticationResult {
        private var a: CryptoObject? = null
        fun a(): CryptoObject? = this.a
    }
    class CryptoObject {
        private val a: Any
        constructor(signature: Signature) {
            this.a = signature
        }

        constructor(mac: Mac) {
            this.a = mac
        }

        constructor(cipher: Cipher) {
            this.a = cipher
        }

        /**
         * Each accessor casts with as?, so only the one matching the wrapped type returns
         * non-null; an object built from a Mac gives null here.
         */
        fun a(): Cipher? = this.a as? Cipher
        fun b(): Mac? = this.a as? Mac
        fun c(): Signature? = this.a as? Signature
    }
    companion object
}
