/*
 * Wraps a context so that getAppSignatures can read this package's signing certificates from the
 * package manager and pass each one, with the package name, to hash. The resulting strings are
 * collected in signature order.
 */
package com.brivera.fashion.analytics;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Computes the 11-character app hash that the SMS Retriever API expects at the end of an OTP
 * message: base64 of the first 9 bytes of SHA-256("<package> <signature>"), one per signature.
 */
public class AppSignatureHelper extends ContextWrapper {

    /**
     * Nine bytes are 72 bits, which base64 renders as exactly 12 characters without padding;
     * HASH_CHARS then keeps the first 11.
     */
    private static final int HASH_BYTES = 9;
    private static final int HASH_CHARS = 11;

    public AppSignatureHelper(Context context) {
        super(context);
    }

    public ArrayList<String> getAppSignatures() {
        ArrayList<String> hashes = new ArrayList<>();
        try {
            String packageName = getPackageName();
            Signature[] signatures = getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            // An empty list comes back both here and when the package lookup throws
            // NameNotFoundException.
            if (signatures == null) {
                return hashes;
            }
            for (Signature signature : signatures) {
                String hash = hash(packageName, signature.toCharsString());
                // A null hash, which hash returns only when no SHA-256 provider exists, is skipped
                // rather than added.
                if (hash != null) {
                    hashes.add(hash);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return hashes;
    }

    private static String hash(String packageName, String signature) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update((packageName + " " + signature).getBytes(StandardCharsets.UTF_8));
            byte[] bytes = Arrays.copyOfRange(digest.digest(), 0, HASH_BYTES);
            String encoded = Base64.encodeToString(bytes, Base64.NO_PADDING | Base64.NO_WRAP);
            // Encoding 9 bytes always yields 12 characters, so the substring never runs short;
            // dropping the last character keeps 66 bits.
            return encoded.substring(0, HASH_CHARS);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
