/*
 * Hashes or Base64-encodes strings and prints digest bytes as lowercase hex; md5, sha1 and base64
 * return null for null input. Text is turned into bytes with the platform default charset.
 */
package com.velriren.mobile.zsgdy.oa.util;

import android.util.Base64;

import com.blankj.utilcode.util.EncryptUtils;

/**
 * 字符操作工具包
 */
public class StringUtil {


    public static String md5(String string) {
        if (string == null) {
            return null;
        }
        byte[] hash = EncryptUtils.encryptMD5(string.getBytes());
        String md5 = byte2String(hash);
        return md5.trim();
    }

    public static String sha1(String string) {
        if (string == null) {
            return null;
        }
        byte[] hash = EncryptUtils.encryptSHA1(string.getBytes());
        String sha1 = byte2String(hash);
        return sha1.trim();
    }

    public static String base64(String source) {
        if (source == null) {
            return null;
        }

        byte[] encode = Base64.encode(source.getBytes(), Base64.NO_WRAP);
        String base64 = new String(encode);
        return base64.trim();
    }


    public static String byte2String(byte[] md5Encode) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < md5Encode.length; i++) {
            int j = md5Encode[i];
            // OR-ing with 0xffffff00 fills the top 24 bits, so toHexString always yields eight
            // digits and the last two are the byte. For example, 0x0a gives ffffff0a and keeps
            // "0a", while -1 gives ffffffff and keeps "ff".
            int k = j | 0xffffff00;
            String tmp = Integer.toHexString(k);
            String c = tmp.substring(6);
            buffer.append(c);
        }

        String result = buffer.toString();
        result = result.trim();
        return result;
    }

}
