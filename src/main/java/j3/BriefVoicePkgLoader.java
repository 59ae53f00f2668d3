/*
 * Keeps a voice package file under the storage root and fetches it when the file is missing or its
 * MD5 differs from the expected one. The constructor takes the URL, file name and MD5 from
 * NavConfig, using the field values as defaults. It then sets up FileStorage and builds the
 * briefInfo/pkgDat directory path, writing the full file path into the static BRIEFPKGFILEABSPATH.
 * downloadBriefVoicePkg reads that static path, so a constructor must have run first, and each new
 * instance overwrites the path. The download and unzip callbacks only write log lines.
 */
package j3;

import android.content.Context;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.NavConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.codec.digest.DigestUtils;

import a4.FileStorage;

public class BriefVoicePkgLoader {

    /**
     * Shared by all instances; set by the constructor and read by downloadBriefVoicePkg.
     */
    public static String BRIEFPKGFILEABSPATH = null;

    public final String tag = "BriefVoicePkgProc";

    public FileStorage fileStorage;

    public boolean downloadStarted = false;

    public boolean downloadFinished = false;

    public String pkgUrl = "https://downloads.example/brief-voice?suffix=.zip";

    public String pkgFileName = "brief_pkg.dat";

    public String pkgMd5 = "9ac33d190780d6fad98f9a2adaf4837a";

    public String briefInfoDir;

    public final String briefPkgData = "pkgDat";

    public String briefDataDir;

    public BriefVoicePkgLoader(Context context) {
        this.pkgUrl = NavConfig.getBriefPkgUrl("https://downloads.example/brief-voice?suffix=.zip");
        this.pkgFileName = NavConfig.getBriefPkgFileName(this.pkgFileName);
        this.pkgMd5 = NavConfig.getBriefPkgMd5(this.pkgMd5);
        this.fileStorage = new FileStorage();
        this.fileStorage.init(null, context.getApplicationContext());
        String separator = File.separator;
        this.briefInfoDir = this.fileStorage.getRootPath() + separator + "briefInfo";
        this.briefDataDir = this.briefInfoDir + separator + "pkgDat";
        // With the default file name the path is <root>/briefInfo/pkgDat/brief_pkg.dat.
        BRIEFPKGFILEABSPATH = this.briefDataDir + separator + this.pkgFileName;
    }

    /* Downloads the package unless a file with the expected MD5 is already present. */
    public void downloadBriefVoicePkg() {
        File file = new File(BRIEFPKGFILEABSPATH);
        if (file.exists()) {
            try (FileInputStream input = new FileInputStream(file)) {
                // Hashes the whole file. md5Hex returns lowercase hex, so the expected value must
                // also be lowercase to compare equal.
                String hex = DigestUtils.md5Hex(input);
                if (hex.equals(this.pkgMd5)) {
                    HWLog.log("BriefVoicePkgProc", "briefVoicePkg exist");
                    return;
                }
                HWLog.log("BriefVoicePkgProc", "downloadBriefVoicePkg md5 not equal start download");
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        } else {
            HWLog.log("BriefVoicePkgProc", BRIEFPKGFILEABSPATH + "briefVoicePkg not exist");
        }
        // Reached only when the file is absent or its hash differs.
        new ZipDownLoader().downloadZip(this.pkgUrl, this.briefInfoDir, this.briefDataDir, new ZipDownLoader.UnzipListener() {

            @Override
            public void onDownloaded() {
                HWLog.log("BriefVoicePkgProc", "briefvocie downLoad success");
            }

            @Override
            public void onDownloadFailed() {
                HWLog.log("BriefVoicePkgProc", "briefvocie downLoad failed");
            }

            @Override
            public void onUnzipped(String unzipSuccessDir) {
                HWLog.log("BriefVoicePkgProc", "briefvocie onDecompressSuccess");
            }

            @Override
            public void onError(Exception exc) {
                HWLog.log("BriefVoicePkgProc", "briefvocie onDecompress failed" + exc);
            }
        });
    }
}
