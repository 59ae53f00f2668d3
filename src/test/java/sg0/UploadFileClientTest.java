package sg0;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;
import backend.endpoints.SpeechAudioEndpoint;

import com.didichuxing.apollo.sdk.Apollo;
import com.weltetor.didispeech.upload.HeaderRpcInterceptor;
import com.weltetor.didispeech.upload.SceneCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ig0.AudioFrameBuffers;
import lg0.AudioRecordMode;

/**
 * The speech SDK's upload of a voice command's recording (sg0.UploadFileClient) as its host uses it:
 * made with the app's context it logs in at the speech gateway (the backend stand-in), records the
 * microphone through the SDK's recorder while the command runs, and when the command is reported the
 * recording goes to the gateway encrypted (AES, its key wrapped with the gateway's RSA key) with the
 * command's facts and the session token.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadFileClientTest {

    private final AudioRecordMode recorder = AudioRecordMode.getInstance();
    private final ByteArrayOutputStream heard = new ByteArrayOutputStream();
    private final AudioFrameBuffers.FrameFeedCallback ear = (data, length) -> {
        synchronized (heard) {
            heard.write(data, 0, length);
        }
    };
    private BackendServer backend;
    private KeyPair gatewayKey;
    private String oldSettings;
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile String uploaded;
    private volatile int error;

    @Before
    public void gateway() throws Exception {
        backend = BackendServer.start();
        // the gateway's RSA key, given as the SDK's remote setting
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        gatewayKey = generator.generateKeyPair();
        File settings = File.createTempFile("apollo", ".json");
        Files.write(settings.toPath(), ("{\"Assistant_RSA_public_key_toggle\": {\"allow\": true, \"params\": {\"publicKey\": \""
                + Base64.getEncoder().encodeToString(gatewayKey.getPublic().getEncoded()) + "\"}}}").getBytes(StandardCharsets.UTF_8));
        oldSettings = System.getProperty(Apollo.SETTINGS_PROPERTY);
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        Apollo.reload();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private byte next;

            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, next++);
                return sizeInBytes;
            }
        });
    }

    @After
    public void stop() {
        recorder.detachListener(null, true);
        ShadowAudioRecord.clearSource();
        if (oldSettings == null) {
            System.clearProperty(Apollo.SETTINGS_PROPERTY);
        } else {
            System.setProperty(Apollo.SETTINGS_PROPERTY, oldSettings);
        }
        Apollo.reload();
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    private int size() {
        synchronized (heard) {
            return heard.size();
        }
    }

    @Test
    public void aCommandsRecordingGoesToTheGatewayEncryptedWithItsFacts() throws Exception {
        UploadFileClient client = new UploadFileClient(RuntimeEnvironment.getApplication());
        client.attachListener(new UploadFileClient.UploadListener() {
            @Override
            public void onFileSuccess(String path) {
                uploaded = path;
                done.countDown();
            }

            @Override
            public void onFileError(int errType) {
                error = errType;
                done.countDown();
            }
        });
        recorder.attachListener(ear);
        recorder.startRecord(true);
        long end = System.currentTimeMillis() + 20_000;
        while (size() < 3200 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        SceneCommand command = new SceneCommand();
        command.mId = "cmd-42";
        command.mCommand = "change_destination";
        command.mCountry = "CN";
        command.mPid = "7";
        byte[] pcm;
        // the recorder hands each read to all its listeners under this lock: inside it both heard the same
        synchronized (recorder.listeners) {
            client.reportErrorWithoutMessage(0, command);
            synchronized (heard) {
                pcm = heard.toByteArray();
            }
        }
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(0, error);
        // the client logged in first and keeps the session token the gateway gave
        assertEquals(SpeechAudioEndpoint.token(backend.getState()), HeaderRpcInterceptor.token);
        // the recording and its encrypted copy are gone once sent
        assertTrue(!new File(uploaded).exists() && !new File(uploaded + "_encrypt").exists());

        List<Map<String, Object>> files = SpeechAudioEndpoint.files(backend.getState());
        assertEquals(1, files.size());
        Map<String, Object> file = files.get(0);
        assertEquals("cmd-42", file.get("scene_id"));
        assertEquals("change_destination", file.get("command"));
        assertEquals("CN", file.get("country"));
        assertEquals("7", file.get("pid"));
        assertEquals("1", file.get("encryption"));
        assertEquals("0", file.get("result"));
        // the upload's interceptor (HeaderRpcInterceptor) put the session token on it
        assertNotNull(file.get("token"));
        assertEquals(HeaderRpcInterceptor.token, file.get("token"));
        // the gateway unwraps the AES key with its private key; the file starts with the IV
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, gatewayKey.getPrivate());
        byte[] key = rsa.doFinal(Base64.getDecoder().decode((String) file.get("encryption_key")));
        byte[] sent = (byte[]) file.get("bytes");
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(sent, 0, 16));
        assertArrayEquals(pcm, aes.doFinal(sent, 16, sent.length - 16));
    }
}
