/*
 * Encrypts and decrypts text with Triple DES in CBC mode with PKCS5 padding, carrying ciphertext
 * as Base64 text. The key string's bytes feed DESedeKeySpec directly, and getLegalKey is a
 * separate helper that shapes a key to 24 characters. The IV comes from the caller or, in the
 * two-argument forms, from vi(), today's date as eight characters, so text from the two-argument
 * encode decodes with the two-argument decode only on the same local date.
 */
package com.dorroza.lawlib.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES加解密处理
 */

public class TripleDESUtils {

    private final static int CINT_KEY_LENGTH = 24;

    /**
     * 获取合法的Key，不足24位时补0，超过24位时截取前24位
     *
     * @param key 密钥
     * @return Key
     */
    public static String getLegalKey(String key) {
        // Blank keys become 24 '0' characters.
        if (StringUtil.isEmpty(key)) {
            return "000000000000000000000000";
        } else if (key.length() == 0) {
            return "000000000000000000000000";
        } else if (key.length() > CINT_KEY_LENGTH) {
            return key.substring(0, CINT_KEY_LENGTH);
        } else if (key.length() % CINT_KEY_LENGTH != 0) {
            // Pads with '0' characters up to 24. Example: "abc" is 3 long, so 21 zeros are
            // appended.
            return key + "000000000000000000000000".substring(0, CINT_KEY_LENGTH - key.length() % CINT_KEY_LENGTH);
        } else {
            return key;
        }
    }

    // 加密解密统一使用的编码方式
    private final static String encoding = "utf-8";

    /**
     * 3DES加密
     *
     * @param plainText 普通文本
     * @param secretKey   加密密码
     * @return Base64编码的加密字符串
     * @throws Exception exception
     */

    public static String encode(String plainText, String secretKey) throws Exception {
        return encode(plainText, secretKey, vi());
    }


    /**
     * 3DES加密
     *
     * @param plainText 普通文本
     * @param secretKey   加密密码
     * @return Base64编码的加密字符串
     */
    public static String encode(String plainText, String secretKey, String vi) {
        byte[] encryptData = null;
        try {
            // DESedeKeySpec reads the first 24 bytes of the key and throws if fewer exist; a
            // 24-character ASCII key supplies exactly that.
            DESedeKeySpec desKeySpec = new DESedeKeySpec(secretKey.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
            SecretKey key = keyFactory.generateSecret(desKeySpec);

            Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
            // CBC with DESede needs an 8-byte IV; an eight-character ASCII string supplies it.
            IvParameterSpec iv = new IvParameterSpec(vi.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);

            // The plaintext is encoded as UTF-8, and decode turns the result back with the same
            // encoding.
            encryptData = cipher.doFinal(plainText.getBytes(encoding));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Base64.encode(encryptData);
    }

    /**
     * 3DES解密
     *
     * @param encryptText 加密文本
     * @param desKey      解密秘钥
     * @return 解密后的文本
     * @throws Exception exception
     */

    public static String decode(final String encryptText, final String desKey) throws Exception {
        return decode(encryptText, desKey, vi());
    }

    /**
     * 3DES解密
     *
     * @param encryptText 加密文本
     * @param desKey      解密秘钥
     * @return 解密后的文本
     * @throws Exception exception
     */

    public static String decode(final String encryptText, final String desKey, final String vi) throws Exception {

        DESedeKeySpec desKeySpec = new DESedeKeySpec(desKey.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey key = keyFactory.generateSecret(desKeySpec);

        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(vi.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        // Spaces are stripped before Base64 decoding. A wrong key, IV or padding makes doFinal
        // throw, and the exception reaches the caller.
        byte[] bytes = Base64.decode(encryptText.replaceAll(" ", ""));
        byte[] decryptData = cipher.doFinal(bytes);

        return new String(decryptData, encoding);
    }

    /**
     * 向量初始
     *
     * @return vi
     */
    private static String vi() {

        // "yyyyMMdd" always yields eight digits, the IV length that DESede CBC needs; the value
        // changes at local midnight.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        return simpleDateFormat.format(new Date());
    }

}
