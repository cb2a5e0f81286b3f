package com.soltenex.p2p.utils.encrypt;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding for passwords kept on the device. The 128-bit key is the first 16 bytes of
 * the SHA-256 of the given key text, so any key text works, and the same text must be used to
 * decrypt. The output is Base64 (no line breaks) of a random 16-byte IV followed by the cipher
 * text; it never holds a ",", which marks the older plain-text form (see decryptLegacy).
 */
public class AESEncryptor {

    /**
     * The one key text of the stored login password (AppSettings "password_local"), used by all
     * its writers (LoginActivity, RegisterActivity, RegisterCheckCode) and its reader
     * (GesturePwdActivity).
     */
    public static final String PASSWORD_KEY = "YOUR_AES_KEY";

    /**
     * The one key text of the stored gesture (SavedPasswordUtils), used by all its writers
     * (GesturePwdActivity, SetNewPhoneNumberActivity) and readers (GesturePwdActivity,
     * SavedPasswordUtils).
     */
    public static final String GESTURE_KEY = "YOUR_AES_KEY_16B";

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Returns null for null input or when encryption fails.
     */
    public static String encrypt(String key, String data) {
        if (key == null || data == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data.getBytes(UTF_8));
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The inverse of encrypt. Returns null for null or empty input, for text that is not what
     * encrypt wrote, or for a different key.
     */
    public static String decrypt(String key, String data) {
        if (key == null || data == null || data.length() == 0) {
            return null;
        }
        try {
            byte[] in = Base64.decode(data, Base64.NO_WRAP);
            if (in.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new IvParameterSpec(Arrays.copyOfRange(in, 0, IV_LENGTH)));
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密本地保存的登录密码, written by encrypt. Null when it cannot be read.
     */
    public static String decryptPassword(String key, String data) {
        return decrypt(key, data);
    }

    /**
     * The older form is the gesture itself kept as plain text, its points joined by "," (see
     * GesturePwdActivity: 明文保存的手势密码). It is returned as it is; anything without a ","
     * is not the older form and gives null.
     */
    public static String decryptLegacy(String key, String data) {
        if (data == null || !data.contains(",")) {
            return null;
        }
        return data;
    }

    private static SecretKeySpec keyOf(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}
