/*
 * Stand-in for the barcode SDK's native device id helper: a SHA-256 hash of the id, in hex.
 */
package com.scandit.datacapture.core.internal.module.capture;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class NativeDeviceIdUtils {
    private NativeDeviceIdUtils() {
    }

    public static String hashDeviceId(String deviceId) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(deviceId.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
