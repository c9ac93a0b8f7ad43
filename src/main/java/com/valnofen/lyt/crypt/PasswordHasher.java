/*
 * Returns the lowercase hex MD5 of the password's bytes in the platform's default charset; signum
 * 1 keeps the number positive, so a digest whose first byte is 0x0a yields 31 digits.
 */
package com.valnofen.lyt.crypt;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex MD5 of a password, leading zeros dropped; AesCrypter pads it back to the 32 digits of its
 * 128-bit key.
 */
public class PasswordHasher {

	public static String hash(String password) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		return new BigInteger(1, digest.digest(password.getBytes())).toString(16);
	}
}
