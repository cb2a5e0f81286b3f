package com.soltenex.p2p.utils.encrypt;

import android.util.Base64;

/**
 * Standard Base64 (RFC 4648 alphabet with "=" padding) without line breaks.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
