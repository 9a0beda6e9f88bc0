package com.renbevia.loginregistration.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits, e.g. "abc" gives
     * "900150983cd24fb0d6963f7d28e17f72".
     */
    public static String getMd5(String text) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime is required to provide MD5.
            throw new IllegalStateException("MD5 is not available", e);
        }
        byte[] digest = md5.digest(text.getBytes(Charset.forName("UTF-8")));
        // Each byte becomes two hex digits, so MD5's 16 bytes give 32 characters.
        char[] hex = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            // The high nibble comes first; the & 0x0f drops the sign bits that shifting a negative
            // byte brings in. For example, byte 0x90 (-112) gives '9' and then '0'.
            hex[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 0x0f];
            hex[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0f];
        }
        return new String(hex);
    }
}
