/*
 * Derives lowercase hex digests from a username and password, or from a user id alone, by chaining
 * several digest rounds. Each public encrypt method rejects null input, lowercases the name or id,
 * gets a "SHA" MessageDigest and passes it to a private chaining routine. That routine loads
 * pepper strings from app resources. It prefixes each round's input with a pepper, feeds each
 * round's hex output into the next round, and mixes the name or id into the final round.
 */
package app.util;

import android.content.Context;

import app.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {
    private static final String HEX_ALPHABET = "0123456789abcdef";

    /**
     * Reads the peppers from string resources on every call. The hash routines pick them by index,
     * so this order fixes every result.
     */
    private static String[] getPeppers(final Context context) {
        String[] peppers = new String[4];
        peppers[0] = context.getResources().getString(R.string.url_encoding_sha1_pepper_0);
        peppers[1] = context.getResources().getString(R.string.url_encoding_sha1_pepper_1);
        peppers[2] = context.getResources().getString(R.string.url_encoding_sha1_pepper_2);
        peppers[3] = context.getResources().getString(R.string.url_encoding_sha1_pepper_3);
        return peppers;
    }

    /**
     * Throws IllegalArgumentException for a null argument before any digest or resource lookup.
     * NoSuchAlgorithmException propagates if no "SHA" digest is available.
     */
    public static String encrypt(final Context context, final String username, final String rawPassword) throws NoSuchAlgorithmException {
        if (username == null) throw new IllegalArgumentException("username must not be null");
        if (rawPassword == null) throw new IllegalArgumentException("password must not be null");

        final MessageDigest md = MessageDigest.getInstance("SHA");
        // Lowercasing makes "Alice" and "alice" hash alike, while the password keeps its case.
        return saltPepperAndHash(username.toLowerCase(), rawPassword, md, context);
    }

    public static String encrypt(final Context context, final String userId) throws NoSuchAlgorithmException {
        if (userId == null) throw new IllegalArgumentException("userId must not be null");
        final MessageDigest md = MessageDigest.getInstance("SHA");
        // The user-id chain has one round fewer and uses only the first three peppers.
        return saltAndHash(userId.toLowerCase(), md, context);
    }

    // Hashes the password three times with a different pepper each round, then once more salted with the username.
    private static String saltPepperAndHash(final String username,
                                            final String rawPassword,
                                            final MessageDigest messageDigest,
                                            Context context) {
        final String[] peppers = getPeppers(context);

        // digest() completes and resets the MessageDigest, so one instance serves each round in
        // turn. The hex text of a round, not its raw bytes, is the next input.
        final String passwordHash1 = byteArrayToHexString(messageDigest.digest((peppers[0]+rawPassword).getBytes()));
        final String passwordHash2 = byteArrayToHexString(messageDigest.digest((peppers[1]+passwordHash1).getBytes()));
        final String passwordHash3 = byteArrayToHexString(messageDigest.digest((peppers[2]+passwordHash2).getBytes()));

        // The final input is peppers[3], then the lowercased username, then the third hash.
        return byteArrayToHexString(messageDigest.digest(((peppers[3] + username)+passwordHash3).getBytes()));
    }

    private static String saltAndHash(final String userId,
                                      final MessageDigest messageDigest,
                                      Context context) {
        final String[] peppers = getPeppers(context);

        final String passwordHash1 = byteArrayToHexString(messageDigest.digest((peppers[0]+userId).getBytes()));
        final String passwordHash2 = byteArrayToHexString(messageDigest.digest((peppers[1]+passwordHash1).getBytes()));

        // The user id enters both the first and the last round.
        return byteArrayToHexString(messageDigest.digest(((peppers[2] + userId)+passwordHash2).getBytes()));
    }

    private static String byteArrayToHexString(final byte[] array) {
        // Each byte becomes exactly two hex characters.
        final StringBuilder builder = new StringBuilder(array.length*2);

        for (final byte entry: array) {
            // The byte is widened to int with sign, so the mask keeps the index in 0..15. For
            // example, -89 (0xA7) gives 0xA0 >> 4 = 10, which is 'a', and then 7, which is '7'.
            builder.append(HEX_ALPHABET.charAt((entry & 0xF0) >> 4));
            builder.append(HEX_ALPHABET.charAt((entry & 0xF)));
        }
        return builder.toString();
    }
}
