/*
 * Generates a real RSA key pair of RsaUtils.KEY_SIZE bits and hands its Base64-encoded public and
 * private keys to RsaUtils. It checks the cipher length that the block-wise encryption yields and
 * the round trip back to the text. A second case calls doFinalInBlocks directly, with a prepared
 * cipher and a block size of zero.
 */
package f00;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * The chunked RSA of f00: text longer than one block goes out in 117-byte pieces of 128-byte cipher
 * blocks and comes back whole with the private key; a block size of zero is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RsaUtilsTest {

    @Test
    public void longTextGoesOutInBlocksAndComesBackWithThePrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(RsaUtils.KEY_SIZE);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        String privateKey = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 25; i++) {
            text.append("司机").append(i).append(";");
        }
        String content = text.toString();
        // Each "司机" is 6 UTF-8 bytes, so i from 0 to 9 gives 8 bytes apiece and i from 10 to 24
        // gives 9: 80 + 135 = 215 bytes.
        int bytes = content.getBytes(StandardCharsets.UTF_8).length;

        String cipherText = RsaUtils.encryptStringDefault(content, publicKey);

        // Ceiling division: (215 + 116) / 117 = 2 blocks, so 256 cipher bytes are expected.
        int blocks = (bytes + 116) / 117;
        assertEquals(blocks * 128, Base64.getDecoder().decode(cipherText).length);
        assertEquals(content, RsaUtils.encryptByPrivateKeyDefault(cipherText, privateKey));
    }

    @Test
    public void aBlockSizeOfZeroIsRefused() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(RsaUtils.KEY_SIZE);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, generator.generateKeyPair().getPublic());

        // Only the RuntimeException type is checked, so any unchecked failure for a zero block
        // size passes.
        assertThrows(RuntimeException.class, () -> RsaUtils.doFinalInBlocks(cipher, new byte[10], 0));
    }
}
