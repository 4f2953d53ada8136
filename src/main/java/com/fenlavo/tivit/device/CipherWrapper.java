/*
 * Wraps a CipherEngine from CipherFactory and initialises it once, in the constructor: the
 * constructors without an IV set encrypt mode, and those taking an IvSpec set decrypt mode.
 * Callers then stream data through update and finish with doFinal, and the engine holds the state
 * between these calls. The class also exposes six key constants read from Session.
 */
package com.fenlavo.tivit.device;

import com.fenlavo.tivit.core.AesKeySpec;
import com.fenlavo.tivit.core.CipherEngine;
import com.fenlavo.tivit.core.CipherFactory;
import com.fenlavo.tivit.core.IvSpec;
import com.fenlavo.tivit.core.Session;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

public final class CipherWrapper {

	// KEY Constants
	public static final String CONFIG_KEY_1 = Session.getString(0x01);
	/**
	 * These values are taken from Session.getString once, when the class is loaded.
	 */
	public static final String CONFIG_KEY_2 = Session.getString(0x02);
	public static final String CONFIG_KEY_3 = Session.getString(0x03);
	public static final String CONFIG_KEY_4 = Session.getString(0x04);
	public static final String CONFIG_KEY_5 = Session.getString(0x05);
	public static final String CONFIG_KEY_6 = Session.getString(0x06);

	/**
	 * Created per instance from algorithmName; update, doFinal and getCipher all use this same
	 * engine, so they share its progress.
	 */
	protected CipherEngine cipher;

	protected AesKeySpec keySpec;
	protected String algorithmName;
	// cipher mode: ENCRYPT_MODE without IV, DECRYPT_MODE with IV
	protected int mode;

	/**
	 * Builds the AesKeySpec from the raw key bytes and uses Cipher.ENCRYPT_MODE, without an IV.
	 */
	public CipherWrapper(String algorithmName, byte[] keyBytes,
			String algorithmKey) throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		this(algorithmName, new AesKeySpec(keyBytes, algorithmKey));
	}

	/**
	 * Same as the constructor above, but initialises in Cipher.DECRYPT_MODE with the given IV.
	 */
	public CipherWrapper(String algorithmName, byte[] keyBytes,
			String algorithmKey, IvSpec ivSpec)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		this(algorithmName, new AesKeySpec(keyBytes, algorithmKey), ivSpec);
	}

	private CipherWrapper(String algorithmName, AesKeySpec keySpec)
			throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException {
		this.algorithmName = algorithmName;
		this.mode = Cipher.ENCRYPT_MODE;
		this.keySpec = keySpec;
		// The engine must exist before init; if init throws, the constructor fails and no wrapper
		// is returned.
		this.cipher = CipherFactory.create(this.algorithmName);
		this.cipher.init(this.mode, this.keySpec);
	}

	private CipherWrapper(String algorithmName, AesKeySpec keySpec,
			IvSpec ivSpec) throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException {
		this.algorithmName = algorithmName;
		this.mode = Cipher.DECRYPT_MODE;
		this.keySpec = keySpec;
		this.cipher = CipherFactory.create(this.algorithmName);
		this.cipher.init(this.mode, this.keySpec, ivSpec);
	}

	/**
	 * Returns the count the engine reports; a ShortBufferException from the engine reaches the
	 * caller.
	 */
	public final int update(byte[] input, int inputLength, byte[] output)
			throws ShortBufferException {
		return this.cipher.update(input, inputLength, output);
	}

	/**
	 * Ends the data fed through update and returns the last output; padding and block-size errors
	 * pass up unchanged.
	 */
	public final byte[] doFinal() throws BadPaddingException,
			IllegalBlockSizeException {
		return cipher.doFinal();
	}

	/**
	 * Processes the given bytes as final input in whichever mode the constructor chose.
	 */
	public final byte[] doFinal(byte[] cipherText) throws BadPaddingException,
			IllegalBlockSizeException {
		return this.cipher.doFinal(cipherText);
	}

	/**
	 * Returns the live engine, not a copy, so direct calls on it change the state that update and
	 * doFinal depend on.
	 */
	public final CipherEngine getCipher() {
		return cipher;
	}
}
