/*
 * Encoding and decoding share one xor step, which undoes itself: 0x41 XOR 0x20 gives 0x61, and XOR
 * 0x20 again gives back 0x41. Each getInstance call builds a new object holding the key's UTF-8
 * bytes.
 */
package com.pribero.ssy.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The protocol's reversible text encoding: UTF-8 bytes XORed with the key (repeated), then Base64.
 * An empty key gives plain Base64. LOGIN_KEY encodes the login password.
 */
public class CryptUtils {
    public static final String LOGIN_KEY = "hhzlogin";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final byte[] key;

    private CryptUtils(String key) {
        this.key = key.getBytes(UTF8);
    }

    public static CryptUtils getInstance(String key) {
        return new CryptUtils(key);
    }

    public String encode(String text) {
        return Base64.encodeToString(xor(text.getBytes(UTF8)), Base64.NO_WRAP);
    }

    public String decode(String text) {
        return new String(xor(Base64.decode(text, Base64.DEFAULT)), UTF8);
    }

    private byte[] xor(byte[] data) {
        if (key.length > 0) {
            // Byte i uses key byte i % key.length, so with an 8-byte key, data byte 9 reuses key
            // byte 1.
            for (int i = 0; i < data.length; i++) data[i] ^= key[i % key.length];
        }
        return data;
    }
}
