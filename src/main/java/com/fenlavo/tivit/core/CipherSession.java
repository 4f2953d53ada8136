/*
 * Holds an encryption key and a decryption key and wraps them in CipherWrapper instances:
 * createCipher uses the encryption key, and createCipherWithIv uses the decryption key plus an
 * IvSpec. The static applyCipher uses neither key; it runs a supplied cipher over the bytes
 * Session.encodeParams builds from a session id and token.
 */
package com.fenlavo.tivit.core;

import com.fenlavo.tivit.device.CipherWrapper;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class CipherSession {
    /**
     * Each of the three transformation strings joins three CipherWrapper constants with slashes;
     * the first and second differ only in the middle part, and the second and third differ only in
     * the last.
     */
    public static final String transformation1 = CipherWrapper.CONFIG_KEY_1+"/" + CipherWrapper.CONFIG_KEY_2+"/" + CipherWrapper.CONFIG_KEY_5;
    public static final String transformation2 = CipherWrapper.CONFIG_KEY_1+"/" + CipherWrapper.CONFIG_KEY_4+"/" + CipherWrapper.CONFIG_KEY_5;
    public static final String transformation3 = CipherWrapper.CONFIG_KEY_1+"/" + CipherWrapper.CONFIG_KEY_4+"/" + CipherWrapper.CONFIG_KEY_6;
    public CipherWrapper cipher;
    public String sessionId;
    private byte[] encryptionKey;
    private byte[] decryptionKey;

    public CipherSession(byte[] encryptionKey, byte[] decryptionKey) {
        this.encryptionKey = encryptionKey;
        this.decryptionKey = decryptionKey;
    }

    public static byte[] applyCipher(String sessionId, String token, CipherWrapper cipher) {
        ErrorLog.logDebug();
        byte[] params = Session.encodeParams(sessionId, token);
        try {
            return cipher.doFinal(params);
        } catch (Exception e) {
            return null;
        }
    }

    public final CipherWrapper createCipher(String transformation, String mode) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        return new CipherWrapper(transformation, encryptionKey, mode);
    }

    public final CipherWrapper createCipherWithIv(String transformation, String mode, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        return new CipherWrapper(transformation, decryptionKey, mode, new IvSpec(iv));
    }

    public final byte[] decrypt(CipherWrapper cipher) throws BadPaddingException, IllegalBlockSizeException {
        return cipher.doFinal(decryptionKey);
    }
}
