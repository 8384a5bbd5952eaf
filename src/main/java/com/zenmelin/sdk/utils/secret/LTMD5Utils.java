package com.zenmelin.sdk.utils.secret;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 helper.
 */
public class LTMD5Utils {

    /**
     * MD5 of the UTF-8 text.
     *
     * @return 32 lower-case hex digits, or "" when it fails
     */
    public static String Create_MD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The 16-byte digest gives 32 hex digits; a null str throws and returns "".
            return toHex(md.digest(str.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Lower-case hex of the bytes. */
    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte gives two digits, high half first. The mask drops sign extension, so the
            // byte -1 (0xFF) gives "ff".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
