// Stand-in for the national freight platform location SDK (com.hdgq.locationlib): SM2 (curve
// sm2p256v1) through Bouncy Castle: a fresh key pair as hex (public key: the uncompressed point
// 04||X||Y, under "public_key_name"; private key: the 32-byte scalar, under "private_key_name"),
// and encryption/decryption with the cipher text in C1||C3||C2 order ("132"); encrypt132 gives hex.
package com.hdgq.locationlib.bcprov;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class SM2Utils {

    private static final X9ECParameters CURVE = GMNamedCurves.getByName("sm2p256v1");
    private static final ECDomainParameters DOMAIN =
            new ECDomainParameters(CURVE.getCurve(), CURVE.getG(), CURVE.getN(), CURVE.getH());

    public static Map<String, String> generateKeyPair() {
        ECKeyPairGenerator generator = new ECKeyPairGenerator();
        generator.init(new ECKeyGenerationParameters(DOMAIN, new SecureRandom()));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        Map<String, String> keys = new HashMap<>();
        keys.put("public_key_name",
                Util.byteToHex(((ECPublicKeyParameters) pair.getPublic()).getQ().getEncoded(false)));
        keys.put("private_key_name",
                Util.byteToHex(BigIntegers.asUnsignedByteArray(32, ((ECPrivateKeyParameters) pair.getPrivate()).getD())));
        return keys;
    }

    public static String encrypt132(byte[] data, byte[] publicKey) throws Exception {
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(true, new ParametersWithRandom(
                new ECPublicKeyParameters(CURVE.getCurve().decodePoint(publicKey), DOMAIN), new SecureRandom()));
        return Util.byteToHex(engine.processBlock(data, 0, data.length));
    }

    public static byte[] decrypt132(byte[] privateKey, byte[] encryptedData) throws Exception {
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, new ECPrivateKeyParameters(new BigInteger(1, privateKey), DOMAIN));
        return engine.processBlock(encryptedData, 0, encryptedData.length);
    }
}
