/*
 * Part of the backend stand-in (see Backend): reads a password as the programs send it, Base64 of DES over the
 * UTF-8 text with the key's first 8 bytes and PKCS5 padding: yljy's utils.DES in ECB mode, lly_new's Util.DES in
 * CBC mode with the key's first 8 bytes as IV.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

final class DesText {

    private DesText() {
    }

    /**
     * The plain text, or null when the text was not encrypted under this key and mode: its padding, UTF-8 or a
     * control character gives a wrong key away (but for one time in millions).
     */
    static String decrypt(String text, String key, boolean cbc) {
        try {
            byte[] k = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance(cbc ? "DES/CBC/PKCS5Padding" : "DES/ECB/PKCS5Padding");
            javax.crypto.SecretKey secret = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k));
            if (cbc) {
                cipher.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(k, 0, 8));
            } else {
                cipher.init(Cipher.DECRYPT_MODE, secret);
            }
            String plain = StandardCharsets.UTF_8.newDecoder()
                    .decode(java.nio.ByteBuffer.wrap(cipher.doFinal(Base64.getDecoder().decode(text)))).toString();
            return plain.chars().anyMatch(Character::isISOControl) ? null : plain;
        } catch (Exception e) {
            return null;
        }
    }
}
