/*
 * Rebuilds the public key from the embedded Base64 X.509 text on each call, runs PKCS1 RSA over
 * the input in fixed-size chunks and joins the outputs. Encryption cuts the input into pieces of
 * up to 117 bytes, and each piece becomes one 128-byte block; decryption reads 128-byte blocks
 * back. Both directions use the public key.
 */
package com.ixrano.user.util;

import com.ixrano.user.crypto.Base64Codec;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密请求、解密返回（1024 位，PKCS1 填充，分段）
 */
public class RsaUtil {
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDdVbQAgV7IdVIsA1K29X2msn8i9CP1X5DNpzjDwyZg7pRr0b7yLf6wC/kS0930vKm7unZ1fP8qRSQOzOJPupJ9nAjNEZU2bmKyr/3iGA48E2Xg/pWERrvPwzWjZhoNYjFgReCsQvUYD4DBF4r2Q/4B1axhrwOhOtwqA8qUNBVzZQIDAQAB";
    /**
     * 117 is the 128-byte modulus minus the 11 bytes that PKCS1 padding needs. For example, 300
     * bytes of input split into 117, 117 and 66, which gives 384 bytes of output.
     */
    private static final int ENCRYPT_BLOCK = 117;
    private static final int DECRYPT_BLOCK = 128;

    private static byte[] run(int mode, byte[] data, int block) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64Codec.decode(PUBLIC_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }

    public static byte[] encryptByPublicKey(byte[] data) throws Exception {
        return run(Cipher.ENCRYPT_MODE, data, ENCRYPT_BLOCK);
    }

    public static byte[] decryptByPublicKey(byte[] data) throws Exception {
        return run(Cipher.DECRYPT_MODE, data, DECRYPT_BLOCK);
    }
}
