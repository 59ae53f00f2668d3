package pw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.didi.security.diface.bioassay.BioassayCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The face step's data zip: the original picture and the recorded videos that are on disk go into
 * rt_data.zip under the app's cache, a video that is missing is left out, and the zip's path is
 * handed on once it is written.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(application = Application.class)
public class RtDataZipTest {

    private String ready;
    private String error;

    @Test
    public void packsThePictureAndTheVideosOnDiskAndHandsOnThePath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "v1.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{1, 2, 3});
        }
        ZipUtils.writeRtDataZip(app, new byte[]{9, 9}, video.getPath(),
                new File(app.getCacheDir(), "missing.mp4").getPath(),
                new BioassayCallbacks.ZipResultCallback() {
                    @Override
                    public void onFileReady(String path) {
                        ready = path;
                    }

                    @Override
                    public void onError(String e) {
                        error = e;
                    }
                }, null, false);

        assertNull(error);
        assertEquals(new File(app.getCacheDir(), "AccessSecurityTempDir/access_security_onesdk/rt_data.zip").getPath(), ready);
        List<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(ready)) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                names.add(entry.getName() + ":" + entry.getSize());
            }
        }
        assertEquals("[originalPic.png:2, syncVideo1.mp4:3]", names.toString());
    }
}
