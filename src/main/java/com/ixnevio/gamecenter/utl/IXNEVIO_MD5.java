/*
 * Turns strings into lowercase hex digests. sign hashes the UTF-8 bytes with MD5, and signSHA1
 * hashes the bytes in the platform default charset with SHA-1. Both encode the digest with
 * commons-codec Hex.
 */
package com.ixnevio.gamecenter.utl;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Hex;

public class IXNEVIO_MD5 {
    
	/**
	 * 根据指定的字符集编码成bytes数组
	 * @param content
	 * @param charset
	 * @return
	 */
	private static byte[] getContentBytes(String content, String charset) {
		// A null or empty charset falls back to the platform default encoding. An unsupported
		// charset name is rethrown unchecked, with the name in the message.
		if (charset == null || "".equals(charset)) {
			return content.getBytes();
		}
		try {
			return content.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("MD5签名过程中出现错误,指定的编码集不对,您目前指定的编码集是:" + charset);
		}
	}
	
	/**
	 * MD5签名
	 * @param content
	 * @return
	 */
	public static String sign(String content) {
		byte[] data = getContentBytes(content, "UTF-8");
		try {
			// MD5 gives 16 bytes, so the result is always 32 hex characters.
			return Hex.encodeHexString(MessageDigest.getInstance("MD5").digest(data));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalArgumentException(e);
		}
	}
	
	
	/**
	 * sha1算法。
	 *
	 * @param text
	 * @return
	 */
	public static String signSHA1(String text) {
		// Null input returns null instead of throwing. Any other failure is rethrown as a
		// RuntimeException.
		if (text == null) {
			return null;
		}
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
			messageDigest.update(text.getBytes());
			return Hex.encodeHexString(messageDigest.digest());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

}
