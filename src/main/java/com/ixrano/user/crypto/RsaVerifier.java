/*
 * Checks a SHA1withRSA signature over the UTF-8 bytes of a string. Both the X.509-encoded public
 * key and the signature are Base64 text, decoded by Base64Codec.
 */
package com.ixrano.user.crypto;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.X509EncodedKeySpec;

/**
 * simple Rsa verify
 */
public class RsaVerifier {

    /**
     * Every failure is caught and printed, then reported as false; this covers a bad key, bad
     * Base64 and any SignatureException from verify.
     */
    public static boolean verify(String signedString, String sign, String publicKeyBase64) throws SignatureException {
        KeyFactory keyFactory;
        try {
            keyFactory = KeyFactory.getInstance("RSA");

            byte[] encodedKey = Base64Codec.decode(publicKeyBase64);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

            Signature signature;
            signature = Signature.getInstance("SHA1WithRSA");

            signature.initVerify(pubKey);
            signature.update(signedString.getBytes("utf-8"));

            return signature.verify(Base64Codec.decode(sign));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
