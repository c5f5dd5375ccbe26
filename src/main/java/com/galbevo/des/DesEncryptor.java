package com.galbevo.des;

import com.galbevo.des.exceptions.BadPasswordLengthException;
import com.sun.mail.util.BASE64DecoderStream;
import com.sun.mail.util.BASE64EncoderStream;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesEncryptor {
	private SecretKey key;
	private Cipher ecipher;
	private Cipher dcipher;
	private String password;

	public DesEncryptor(String pass) throws BadPasswordLengthException {
		this.password = pass;
		if (this.password == null || this.password.equals("")) {
			throw new BadPasswordLengthException(
					"Password is null or empty");
		} else if(this.password.length() != 8) {
			throw new BadPasswordLengthException("Not correct password size. Should be 8 characters");
		}
		initCiphers();
	}

	private void initCiphers() {
		try {
			initKey();
			initEncipherAndDecipher();
		} catch (javax.crypto.NoSuchPaddingException e) {
		} catch (java.security.NoSuchAlgorithmException e) {
		} catch (java.security.InvalidKeyException e) {
		} catch (Exception e) {
		}
	}

	private void initEncipherAndDecipher()
			throws javax.crypto.NoSuchPaddingException, NoSuchAlgorithmException,
			InvalidKeyException {
		ecipher = Cipher.getInstance("DES");
		dcipher = Cipher.getInstance("DES");
		ecipher.init(Cipher.ENCRYPT_MODE, key);
		dcipher.init(Cipher.DECRYPT_MODE, key);
	}

	private void initKey() throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException {
		key = SecretKeyFactory.getInstance("DES").generateSecret(
				new DESKeySpec(password.getBytes()));
	}

	/**
	 * Takes a single String as an argument and returns an Encrypted version of
	 * that String.
	 * 
	 * @param str
	 *            String to be encrypted
	 * @return <code>String</code> Encrypted version of the provided String
	 */
	public String encrypt(String str) {
		try {
			byte[] utf8 = str.getBytes("UTF8");

			byte[] enc = ecipher.doFinal(utf8);

			enc = BASE64EncoderStream.encode(enc);
			return new String(enc);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Takes a encrypted String as an argument, decrypts and returns the
	 * decrypted String.
	 * 
	 * @param str
	 *            Encrypted String to be decrypted
	 * @return <code>String</code> Decrypted version of the provided String
	 */
	public String decrypt(String str) {
		try {
			byte[] dec = BASE64DecoderStream.decode(str.getBytes());

			byte[] utf8 = dcipher.doFinal(dec);

			return new String(utf8, "UTF8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
