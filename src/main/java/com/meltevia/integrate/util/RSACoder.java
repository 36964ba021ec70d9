/*
 * Decrypts hex-encoded ciphertext with AES in ECB mode with PKCS5 padding. The key string's bytes
 * in the default charset are used directly as the AES key, so they must be 16, 24 or 32 bytes
 * long. The public decrypt turns the hex into bytes, decrypts them, and builds the text with the
 * default charset.
 */
package com.meltevia.integrate.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class RSACoder {
	
	private RSACoder(){
		
	}
	
	/**
	 * Every crypto exception, such as a bad key length or wrong padding, is printed, and null is
	 * returned.
	 */
	private static byte[] decrypt(byte[] data,String key){
		byte[] keyBytes = getKey(key);
		SecretKeySpec secretKey=null;
		try {
			secretKey = new SecretKeySpec(keyBytes, "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return cipher.doFinal(data);	
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private static byte[] getKey(String key){
		if(key!=null){
			return key.getBytes();
		}else{
			return new byte[24];
		}
	}
	
	/**
	 * Reads two hex digits per byte, high nibble first, so "0aFF" becomes {0x0A, (byte)0xFF}. An
	 * odd final digit is ignored, an empty string returns null, and a non-hex digit throws
	 * NumberFormatException.
	 */
	public static byte[] parseHexStr2Byte(String hexStr) {
		if (hexStr.length() < 1)
			return null;
		byte[] result = new byte[hexStr.length()/2];
		for (int i = 0;i< hexStr.length()/2; i++) {
			int high = Integer.parseInt(hexStr.substring(i*2, i*2+1), 16);
			int low = Integer.parseInt(hexStr.substring(i*2+1, i*2+2), 16);
			result[i] = (byte) (high * 16 + low);
		}
		return result;
	}
	
	/**
	 * Public entry point: hex decoding, AES decryption, then bytes to String.
	 */
	public static String decrypt(String data,String key){
		byte[] encrypted = parseHexStr2Byte(data);
		byte[] decrypted = decrypt(encrypted, key);
		return new String(decrypted);
	}

}
