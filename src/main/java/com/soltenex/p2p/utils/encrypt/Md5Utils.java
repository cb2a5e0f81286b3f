/*
 * Computes MD5 digests of byte arrays and strings, giving either the raw 16-byte digest or a
 * 32-character uppercase hexadecimal string. Each method gets its own MessageDigest instance, so
 * calls share no state. The two hex methods write each byte as two digits, adding a leading zero
 * where needed, then uppercase the whole string.
 */
package com.soltenex.p2p.utils.encrypt;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@SuppressLint("DefaultLocale")
public class Md5Utils {
	/**
	 * 计算字节数组的md5摘要，失败时返回null
	 */
	public static byte[] digest2(byte[] src){
		byte[] aMd5 = null;
		 // Every exception is caught here, not only a missing algorithm, so aMd5 stays null
		 // whenever hashing fails.
		 try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			aMd5 = md.digest(src);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return aMd5;
	 }
	
	/**
	 * 字符串的md5转大写十六进制字符串
	 * @param str 为空时返回空输入的md5
	 */
	@SuppressLint("DefaultLocale")
	public static String encryptString(String str) {

		// 定义生产Md5码的类
		MessageDigest instance = null;
		try {

			instance = MessageDigest.getInstance("MD5");

			instance.reset();
			// TextUtils.isEmpty is true for null as well as for "", so both skip this branch and
			// reach the digest below, which hashes no bytes.
			if (!TextUtils.isEmpty(str)) {
				// 返回16字节的摘要
				byte[] md = instance.digest(str.getBytes("UTF-8"));

				// 用stringBuffer进行拼接
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < md.length; i++) {
					// Masking with 0xFF turns a signed byte into 0..255. A value below 16 gives a
					// single hex digit and gets a leading zero: byte 0x0A gives "a", which is
					// appended as "0a". Byte -13 gives "f3".
					if (Integer.toHexString(0xFF & md[i]).length() == 1) {
						sb.append("0").append(Integer.toHexString(0xFF & md[i]));
					} else {
						sb.append(Integer.toHexString(0xFF & md[i]));
					}
				}
				return sb.toString().toUpperCase();
			}

		} catch (NoSuchAlgorithmException e) {
		} catch (UnsupportedEncodingException e) {
		}
		byte[] md = instance.digest();

		// 用stringBuffer进行拼接
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < md.length; i++) {
			if (Integer.toHexString(0xFF & md[i]).length() == 1) {
				sb.append("0").append(Integer.toHexString(0xFF & md[i]));
			} else {
				sb.append(Integer.toHexString(0xFF & md[i]));
			}
		}
		return sb.toString().toUpperCase();
	}

	/**
	 * 字节数组的md5转大写十六进制字符串
	 */
	public static String encryptBytes(byte[] arrayData) {

		// 定义生产Md5码的类
		MessageDigest instance = null;
		try {
			instance = MessageDigest.getInstance("MD5");

			// 重置
			instance.reset();

			// 更新数据
			instance.update(arrayData);
		} catch (NoSuchAlgorithmException e) {
		}
		// digest() finishes the hash over the bytes passed to update and resets the instance. The
		// 16 result bytes become 32 hex characters below.
		byte[] md = instance.digest();

		// 用stringBuffer进行拼接
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < md.length; i++) {
			if (Integer.toHexString(0xFF & md[i]).length() == 1) {
				sb.append("0").append(Integer.toHexString(0xFF & md[i]));
			} else {
				sb.append(Integer.toHexString(0xFF & md[i]));
			}
		}
		return sb.toString().toUpperCase();
	}
}
