/*
 * generateSymmetricKey makes the Base64 key that encrypt and decrypt both take, and secretKey
 * decodes it back to raw bytes on each call. encrypt draws a fresh random IV per call and prepends
 * it. decrypt splits its input at the same 12-byte mark, so both methods rely on the shared
 * IV_LENGTH and TAG_BITS.
 */
package com.belrofen.taxi.dispatch.util;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cifra el token de la tarjeta que se guarda en preferencias (AES-GCM). La llave y el texto
 * cifrado van en Base64; el texto cifrado lleva delante el IV de 12 bytes.
 */
public class CryptoUtil {

    private static final String AES = "AES";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    public static String generateSymmetricKey() throws GeneralSecurityException {
        KeyGenerator generator = KeyGenerator.getInstance(AES);
        // A 256-bit key is 32 bytes, which NO_WRAP Base64 writes as 44 characters on one line.
        generator.init(256);
        return Base64.encodeToString(generator.generateKey().getEncoded(), Base64.NO_WRAP);
    }

    public static String encrypt(String plainText, String key) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new GCMParameterSpec(TAG_BITS, iv));
        byte[] cipherText = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        // The layout is the IV, then the ciphertext with the 16-byte tag at its end. For example,
        // a 5-byte text gives 12 + 5 + 16 = 33 bytes.
        byte[] out = ByteBuffer.allocate(iv.length + cipherText.length).put(iv).put(cipherText).array();
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String cipherText, String key) throws GeneralSecurityException {
        byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
        // doFinal checks the tag, so a wrong key or altered bytes throw AEADBadTagException
        // instead of returning text.
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec secretKey(String key) {
        return new SecretKeySpec(Base64.decode(key, Base64.NO_WRAP), AES);
    }
}
