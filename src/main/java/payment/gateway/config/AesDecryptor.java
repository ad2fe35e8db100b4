/*
 * Decrypts AES-CBC data with PKCS#5 padding from a caller-supplied key and IV, returning the
 * plaintext bytes and passing every cryptographic exception on to the caller.
 */
package payment.gateway.config;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    public static byte[] decrypt(byte[] IV, byte[] Key, byte[] ciphertext)  throws
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        IvParameterSpec iv_spec = new IvParameterSpec(IV);
        SecretKeySpec KeySpec = new SecretKeySpec(Key, "AES");
        byte[] dectryptText;
        // A new Cipher is created on each call, so the method keeps no state. A wrong key or IV
        // usually fails in doFinal with BadPaddingException, and input that is not a multiple of
        // 16 bytes fails with IllegalBlockSizeException.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeySpec, iv_spec);
        dectryptText = cipher.doFinal(ciphertext);

        return dectryptText;
    }


}
