/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes the 16-byte digest as hex. The class is a
 * static holder, and its constructor throws.
 */
package com.hs.kht.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 of a text, as 32 lowercase hex characters.
 */
public class MyMD5Util {

    private MyMD5Util() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static String encrypt(String plain) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Each byte is masked to 0..255 and padded to two hex digits, so 10 becomes "0a" and
            // -1 becomes "ff". That gives 32 characters in all.
            for (byte b : digest)
                sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            // Any failure is rethrown unchecked, including a null input, whose getBytes call
            // throws NullPointerException.
            throw new IllegalStateException(e);
        }
    }
}
