/*
 * Stores string, int and boolean settings in a private SharedPreferences file, with hashed keys
 * and encrypted values. init builds the single instance and getInstance hands it out. Reads go
 * through getString, which checks the in-memory cache first and, on a miss, reads the file and
 * decrypts. Writes are staged in an Editor and reach the file only on commit, which also brings
 * the cache up to date. Ints and booleans are stored as text and parsed back on read.
 */
package com.mb.jiaoguo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Preferences kept encrypted in a private file: each key is stored as its SHA-256, each value
 * AES-encrypted with a key derived from the device id and package name. Read values are cached.
 */
public class SecurePreferences {
    private static final String FILE_NAME = "secure_prefs";
    /**
     * Null until init runs; getInstance returns this field as it is, so calling getInstance before
     * init yields null.
     */
    private static SecurePreferences instance;

    private final SharedPreferences preferences;
    private final SecretKeySpec secretKey;
    /**
     * Maps plain keys to plain values. A ConcurrentHashMap cannot hold null values, so a removed
     * key is dropped from the cache rather than stored as null.
     */
    private final Map<String, String> cache = new ConcurrentHashMap<>();

    /**
     * Called by MyApplication.onCreate, before any other use.
     */
    public static void init(Context context) {
        // Calling init again replaces the instance, which comes with a fresh, empty cache.
        instance = new SecurePreferences(context);
    }

    public static SecurePreferences getInstance() {
        return instance;
    }

    private SecurePreferences(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        byte[] digest = sha256(deviceId + context.getPackageName());
        // The digest is 32 bytes and only bytes 0 to 15 are used, so the key is AES-128.
        secretKey = new SecretKeySpec(digest, 0, 16, "AES");
    }

    public String getString(String key, String def) {
        String value = cache.get(key);
        if (value == null) {
            // Looks up the Base64 of the key's SHA-256, the same name commit writes; a 32-byte
            // digest gives a 44-character name.
            String stored = preferences.getString(Base64.encodeToString(sha256(key), Base64.NO_WRAP), null);
            if (stored == null) {
                // The default is returned but not cached, so a later lookup reads the file again.
                return def;
            }
            // decrypt throws IllegalStateException when the stored text does not decrypt under
            // this key, instead of falling back to def.
            value = decrypt(stored);
            cache.put(key, value);
        }
        return value;
    }

    public int getInt(String key, int def) {
        String value = getString(key, null);
        // Integer.parseInt throws NumberFormatException if the stored text is not a whole number,
        // such as a value written with putString.
        return value == null ? def : Integer.parseInt(value);
    }

    public boolean getBoolean(String key, boolean def) {
        String value = getString(key, null);
        // Boolean.parseBoolean gives true only for the text true, in any letter case; any other
        // stored text reads as false.
        return value == null ? def : Boolean.parseBoolean(value);
    }

    public Editor edit() {
        return new Editor();
    }

    /**
     * Collects values and writes them, encrypted, on commit.
     */
    public class Editor {
        /**
         * A HashMap, so a later put of the same key replaces an earlier one, and null values are
         * allowed.
         */
        private final Map<String, String> values = new HashMap<>();

        /**
         * A null value makes commit delete the key.
         */
        public Editor putString(String key, String value) {
            values.put(key, value);
            return this;
        }

        public Editor putInt(String key, int value) {
            values.put(key, String.valueOf(value));
            return this;
        }

        public Editor putBoolean(String key, boolean value) {
            values.put(key, String.valueOf(value));
            return this;
        }

        public boolean commit() {
            SharedPreferences.Editor editor = preferences.edit();
            for (Map.Entry<String, String> entry : values.entrySet()) {
                String storedKey = Base64.encodeToString(sha256(entry.getKey()), Base64.NO_WRAP);
                // A null value means remove: the entry leaves both the file and the cache.
                if (entry.getValue() == null) {
                    editor.remove(storedKey);
                    cache.remove(entry.getKey());
                } else {
                    editor.putString(storedKey, encrypt(entry.getValue()));
                    cache.put(entry.getKey(), entry.getValue());
                }
            }
            // SharedPreferences.Editor.commit writes synchronously and reports whether the write
            // succeeded.
            return editor.commit();
        }
    }

    private static byte[] sha256(String text) {
        try {
            // Every Java platform must support SHA-256, so the exception branch only satisfies the
            // checked signature.
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A fresh IV is put in front of the cipher text.
     */
    private String encrypt(String value) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // The stored layout is 16 IV bytes followed by the cipher text. PKCS5 padding rounds
            // the text up to the next 16-byte block, so the value true (4 bytes) becomes 16 bytes
            // of cipher text, 32 bytes stored and 44 Base64 characters.
            byte[] stored = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, stored, 0, iv.length);
            System.arraycopy(encrypted, 0, stored, iv.length, encrypted.length);
            return Base64.encodeToString(stored, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String decrypt(String stored) {
        try {
            byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Takes the IV from the first 16 bytes, where encrypt wrote it, and decrypts the rest.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(bytes, 0, 16));
            return new String(cipher.doFinal(bytes, 16, bytes.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
