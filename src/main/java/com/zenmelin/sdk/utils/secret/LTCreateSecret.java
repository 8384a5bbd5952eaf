package com.zenmelin.sdk.utils.secret;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES in Java for the calls that don't go through the native library (the Google Play receipt check):
 * the same form as the native keyed DES, DES/ECB/PKCS5Padding over the UTF-8 text, upper-case hex out.
 */
public class LTCreateSecret {

    /**
     * Encrypts data with the given key (its first 8 bytes).
     *
     * @return the ciphertext as upper-case hex, or "" when it fails
     */
    public static String EncryptByDESFromStringKey(String data, String key) {
        // Null data or key lands in the catch below and gives "", the same result as any other
        // failure.
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // DESKeySpec uses only the first 8 bytes of the UTF-8 key; a key shorter than 8 bytes
            // throws and the method returns "".
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            // PKCS5 always adds 1 to 8 bytes of padding, so 5 bytes of text give one block (16 hex
            // digits) and 8 bytes give two (32).
            return LTMD5Utils.toHex(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8))).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
