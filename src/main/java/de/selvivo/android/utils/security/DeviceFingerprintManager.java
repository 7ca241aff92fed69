/*
 * Computes the fingerprint afresh on each getFingerprint call, reading the ANDROID_ID through the
 * held context's content resolver, so the result is always 64 lowercase hex characters (32 digest
 * bytes, two characters each).
 */
package de.selvivo.android.utils.security;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Gives this device's fingerprint, sent as the LUD header: the SHA-256 of the device's ANDROID_ID, in hex.
 */
public class DeviceFingerprintManager {

    private final Context context;

    public DeviceFingerprintManager(Context context) {
        this.context = context;
    }

    public String getFingerprint() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            // String.valueOf turns a null ANDROID_ID into the text "null", which is then hashed
            // like any other id.
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(2 * hash.length);
            for (byte b : hash) {
                // Masking with 0xff maps the signed byte to 0..255, so byte -1 prints as "ff", and
                // %02x pads 10 to "0a".
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
