/*
 * Reads a card number and an optional validity date from one camera frame using two native models,
 * and can save an encrypted, zipped copy of the frame. init must run first with exactly two model
 * options, building the detector from the first and the recognizer from the second; close releases
 * both. run converts the NV21 frame to ARGB and gets flat six-float box records from runDetection.
 * It sorts those records by label into confidence-ordered sets, and recognizeText crops and
 * decodes the best box of each chosen label. runDetection stores the frame size in imageWidth and
 * imageHeight, which recognizeText reads for clamping, so detection must come before recognition.
 */
package priberix;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.aoe.AoeInterface;
import com.didi.aoe.bankocr.model.CardInfo;
import com.didi.aoe.bankocr.model.RecongnitionInfo;
import com.didi.aoe.bankocr.model.pojo.DetectInfo;
import com.didi.aoe.core.AoeException;
import com.didi.aoe.core.AoeRemoteException;
import com.didi.aoe.extensions.support.image.AoeSupport;
import com.didi.aoe.model.ModelOption;
import com.didi.aoe.model.PerformanceData;
import com.didi.aoe.model.VisionImage;

import util.FileUtils;
import util.ZipUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import app.log.Logger2;

/**
 * 1. load 模型
 * 2. detect 检测卡号
 * 3. recognize 识别卡号
 */
@spi.ServiceProvider(alias = BankOcrProcessor.TAG, value = interpreter.InterpreterComponent.class)
public class BankOcrProcessor implements interpreter.InterpreterComponent<VisionImage, CardInfo, VisionImage, CardInfo> {

    // Aoe ID 用于注册
    public static final String TAG = "tag_bank_ocr";

    /**
     * Passed together with STD to the input call of both the detector and the recognizer; public
     * and non-final, so a change here affects every later run.
     */
    public static float[] MEAN = {127.5f, 127.5f, 127.5f};

    public static float[] STD = {0.007843f, 0.007843f, 0.007843f};

    public final Logger2 logger = com.didi.sdk.logging.LoggerFactory.getLogger("BankOcrInterceptor");

    /**
     * Measures detection; the value returned by stop goes into times[1] of the result's
     * performance array.
     */
    public final perf.TimeRecorder detectTimer = new perf.TimeRecorder("BankOcr_detect");

    /**
     * Shared by number and date recognition; its stop values go into times[2] and times[3]
     * respectively.
     */
    public final perf.TimeRecorder recognizeTimer = new perf.TimeRecorder("BankOcr_recognize");

    /**
     * Built from the first model option in init and set to null by close; run expects it to be
     * non-null.
     */
    public com.didi.aoe.runtime.ifx.hundredthirteenjwxtmua_2 detector;

    /**
     * Built from the second option only when the detector was set up without error; also nulled by
     * close.
     */
    public com.didi.aoe.runtime.ifx.hundredthirteenjwxtmua_2 recognizer;

    public final BankcardOcrExperiments experiments = new BankcardOcrExperiments();

    /**
     * Kept from init and used by run to find the internal directory for saved images.
     */
    public Context context;

    /**
     * Orders boxes by descending confidence, so TreeSet.first() is the most confident box; boxes
     * with equal confidence compare as equal, so a TreeSet keeps only the first one added.
     */
    public Comparator<DetectInfo> comparator = new Comparator<DetectInfo>() {
        @Override
        public int compare(DetectInfo o1, DetectInfo o2) {
            return Float.compare(o2.getConf(), o1.getConf());
        }
    };

    /**
     * Frame size recorded by runDetection and read by recognizeText to clamp the crop; both stay
     * zero until the first detection.
     */
    public int imageWidth = 0;
    public int imageHeight = 0;

    /**
     * Returns false without loading anything unless exactly two options are given. For each
     * option, a source of "updated" loads from the app model path named modelDir_version, so dir
     * "ocr" with version "3" gives "ocr_3"; any other source loads from assets. The boolean from
     * each model's check call decides success; when the detector fails, the recognizer is never
     * built and false is returned.
     */
    @Override
    public boolean init(Context context, List<ModelOption> options) {
        this.context = context;
        if (options == null || options.size() != 2) {
            logger.e("init option size error : " + options);
            return false;
        }
        ModelOption option = options.get(0);
        boolean isNoError = true;

        // 初始化检测模型
        if ("updated".equals(option.getSource())) {

            String path = FileUtils.getModelPath(context, option.getModelDir() + "_" + option.getVersion());
            detector = new com.didi.aoe.runtime.ifx.hundredthirteenjwxtmua_2(path, option.getModelName(), 0, null);
            isNoError = detector.hundredthirteenkgwxvmefm();
            if (!isNoError) {
                // A failed downloaded detector has its model directory removed; a failed
                // assets-based detector leaves nothing to delete.
                FileUtils.deleteModelDir(context, option.getModelDir());
            }
        } else {
            detector = new com.didi.aoe.runtime.ifx.hundredthirteenjwxtmua_2(context.getAssets(), option.getModelDir(), option.getModelName(), 0, null);
            isNoError = detector.hundredthirteenkgwxvmefm();
        }

        if (isNoError) {
            // 初始化识别模型
            option = options.get(1);
            if ("updated".equals(option.getSource())) {
                String path = FileUtils.getModelPath(context, option.getModelDir() + "_" + option.getVersion());
                recognizer = new com.didi.aoe.runtime.ifx.hundredthirteenjwxtmua_2(path, option.getModelName(), 0, null);
                isNoError = recognizer.hundredthirteenkgwxvmefm();
            } else {
                recognizer = new com.didi.aoe.runtime.ifx.hundredthirteenjwxtmua_2(context.getAssets(), option.getModelDir(), option.getModelName(), 0, null);
                isNoError = recognizer.hundredthirteenkgwxvmefm();
            }
        }

        return isNoError;
    }

    /**
     * Both hooks pass their argument through unchanged; all conversion happens inside run.
     */
    @Override
    public VisionImage preProcess(VisionImage input) throws AoeException {
        return input;
    }

    @Override
    public CardInfo postProcess(CardInfo output) throws AoeException {

        return output;
    }

    /**
     * 模型入参处理，这里用于控制是否上传图片
     */
    @Override
    public Map<String, String> getParams() throws AoeException {
        // The keys and String values built here are the form that isDateExpireEnabled and
        // shouldUploadImage look for in the map later given to setParams.
        return experiments.getParams();
    }

    /**
     * Returns a result holding a CardInfo and a four-slot timing array even for null input, in
     * which case nothing else is filled. Otherwise detection, recognition and the optional image
     * save run in that order on the same frame.
     */
    @Override
    public com.didi.aoe.model.hundredthirteenwmoimkg_2<CardInfo> run(VisionImage input, params.RunParams inputParam) throws AoeRemoteException {
        logger.d("[1] run:" + input);

        // 0.结果
        com.didi.aoe.model.hundredthirteenwmoimkg_2<CardInfo> result = new com.didi.aoe.model.hundredthirteenwmoimkg_2<>();
        CardInfo cardInfo = new CardInfo();
        result.hundredthirteengomzpfq(cardInfo);

        PerformanceData performanceData = new PerformanceData();
        long[] times = new long[4];
        performanceData.hundredthirteencjtqtfcj(times);
        result.hundredthirteenpcuaoppbf(performanceData);

        if (null == input) {
            return result;
        }

        // 1.检测图片中的各要素
        logger.d("[2] processDetect");
        detectTimer.start();

        // The input bytes are treated as NV21 and converted once to full-size ARGB8888; this
        // single buffer is reused for detection and for every recognition crop.
        byte[] rgbInput = AoeSupport.convertNV21ToARGB8888(input.getData(), input.getWidth(), input.getHeight());

        VisionImage rgbImage = new VisionImage(rgbInput, input.getWidth(), input.getHeight(), input.getRotate());
        float[] detectArray = runDetection(rgbImage);

        times[1] = detectTimer.stop();

        // 2.识别检测到的要索
        if (isValidDetectResult(detectArray)) {
            TreeSet<DetectInfo> cardNumList = new TreeSet<>(comparator);
            // cardNum / date
            TreeSet<DetectInfo> cardSecondValidDateList = new TreeSet<>(comparator);
            TreeSet<DetectInfo> cardThirdValidDateList = new TreeSet<>(comparator);

            // Each record is label, confidence, xmin, ymin, xmax, ymax; labels 1, 2 and 3 go into
            // separate sets, and any other label is dropped.
            for (int j = 0; j < detectArray.length; j += 6) {
                DetectInfo detectInfo = new DetectInfo();
                detectInfo.setLabel((int) detectArray[j]);
                detectInfo.setConf(detectArray[j + 1]);
                detectInfo.setXmin((int) detectArray[j + 2]);
                detectInfo.setYmin((int) detectArray[j + 3]);
                detectInfo.setXmax((int) detectArray[j + 4]);
                detectInfo.setYmax((int) detectArray[j + 5]);
                if (detectInfo.getLabel() == 1) {
                    cardNumList.add(detectInfo);
                } else if (detectInfo.getLabel() == 2) {
                    cardSecondValidDateList.add(detectInfo);
                } else if (detectInfo.getLabel() == 3) {
                    cardThirdValidDateList.add(detectInfo);
                }
            }
            logger.d("[3] cardNumList:" + Arrays.toString(cardSecondValidDateList.toArray()));

            // The label-1 box is only stored in the card info together with value 1 and is not
            // passed to recognition; label 2 feeds number recognition and label 3 feeds date
            // recognition.
            if (!cardNumList.isEmpty()) {
                cardInfo.hundredthirteenydyux(cardNumList.first());
                cardInfo.hundredthirteengomzpfq(1);
            }

            RecongnitionInfo recongnitionInfo = new RecongnitionInfo();

            // 3.识别检测到的银行卡
            if (!cardSecondValidDateList.isEmpty()) {
                // Only the most confident label-2 box is read, and recognizeCardNumber widens that
                // box object in place.
                recognizeCardNumber(rgbImage, cardInfo, times, cardSecondValidDateList.first(), recongnitionInfo);
            }
            // 控制是否要进行第三步
            if (experiments.isDateExpireEnabled() && !cardThirdValidDateList.isEmpty()) {
                // Date reading needs both the experiment switch and at least one label-3 box;
                // without them, times[3] stays zero.
                recognizeValidDate(rgbImage, cardInfo, times, cardThirdValidDateList.first(), recongnitionInfo);
            }

            // The recognition info is attached whenever detection was valid, even if neither
            // recognition step ran.
            cardInfo.hundredthirteenngqmsqts(recongnitionInfo);
            logger.d("[5] " + recongnitionInfo);
        }

        // 如果符合上传图片的条件
        if (experiments.shouldUploadImage(cardInfo.hundredthirteenrhgysb())) {
            // A null Uri means saving failed, and no path is set.
            Uri uri = saveEncryptedImage(context, input);
            logger.d("encryptImageToFile : " + uri);
            // 获取返回uri的path
            if (uri != null) {
                // The saved image is built from the original NV21 input, not the ARGB copy, and
                // only the zip file's path is stored; this check runs even when detection found
                // nothing valid.
                cardInfo.hundredthirteenqqemtdfe(uri.getPath());
            }
        }
        return result;
    }

    @Override
    public void close() throws AoeRemoteException {
        // Releases each model and nulls its field, so a second close does nothing; run and the
        // recognition methods need init again after this.
        if (detector != null) {
            detector.hundredthirteenjwxtmua();
            detector = null;
        }

        if (recognizer != null) {
            recognizer.hundredthirteenjwxtmua();
            recognizer = null;
        }
    }

    /**
     * 检测图片中的元素
     */
    public final float[] runDetection(VisionImage rgbData) {
        // Stores the frame size for recognizeText, then feeds the frame to the detector at a fixed
        // 320 by 320 input size.
        this.imageWidth = rgbData.getWidth();
        this.imageHeight = rgbData.getHeight();
        final int scaleWidth = 320;
        final int scaleHeight = 320;
        detector.hundredthirteenfhsyc(rgbData.getData(), imageWidth, imageHeight, scaleWidth,
                scaleHeight, MEAN, STD, 0);

        // The 1024-byte buffer has room for 42 records of six four-byte floats. After the output
        // call, the byte order is set to native and flip moves the position back to the start, so
        // the loop reads from the first record.
        final ByteBuffer bbFloat = ByteBuffer.allocate(1024);
        detector.hundredthirteenpkuiepyax(null, bbFloat);
        bbFloat.order(ByteOrder.nativeOrder());
        bbFloat.flip();
        // The second entry of output 0's shape is taken as the box count; zero or less returns
        // null, which isValidDetectResult rejects.
        int n = detector.hundredthirteenzmkrpemfe(0).hundredthirteenqqemtdfe()[1];
        if (n > 0) {
            float[] detectArray = new float[n * 6];
            for (int i = 0; i < n; i++) {
                int index = i * 6;
                detectArray[index] = bbFloat.getFloat();
                detectArray[index + 1] = bbFloat.getFloat();
                // The four coordinates are scaled from fractions to pixels: for a 640 by 480
                // frame, 0.1, 0.2, 0.9 and 0.6 become 64, 96, 576 and 288, and run later truncates
                // them to int.
                detectArray[index + 2] = bbFloat.getFloat() * rgbData.getWidth();
                detectArray[index + 3] = bbFloat.getFloat() * rgbData.getHeight();
                detectArray[index + 4] = bbFloat.getFloat() * rgbData.getWidth();
                detectArray[index + 5] = bbFloat.getFloat() * rgbData.getHeight();
            }
            return detectArray;
        }
        return null;
    }

    /**
     * 识别卡号
     */
    public final void recognizeCardNumber(VisionImage rgbImage,
                                     CardInfo cardInfo,
                                     long[] time,
                                     @NonNull DetectInfo detectInfo,
                                     RecongnitionInfo recongnitionInfo) {
        // The label-2 box is widened by about 2 percent of its width on each side and clamped to
        // the frame before it is stored and cropped, so the stored box is the widened one.
        final float distortion = 1.02f;
        detectInfo = expandDetectInfo(detectInfo, distortion, rgbImage.getWidth(), rgbImage.getHeight());
        cardInfo.hundredthirteentfkejwpi(detectInfo);
        // Value 2 is passed before recognition, and 8 is passed afterwards only when the decoded
        // text is non-empty.
        cardInfo.hundredthirteengomzpfq(2);

        logger.d("[4] processRecognize");
        recognizeTimer.start();

        String number = recognizeText(rgbImage, detectInfo);
        time[2] = recognizeTimer.stop();

        recongnitionInfo.hundredthirteengwpxe(number);

        if (!TextUtils.isEmpty(number)) {
            cardInfo.hundredthirteengomzpfq(8);
        }
    }

    /**
     * 识别日期
     */
    public final void recognizeValidDate(VisionImage rgbImage,
                                    CardInfo cardInfo,
                                    long[] time,
                                    DetectInfo detectInfo,
                                    RecongnitionInfo recongnitionInfo) {
        // Unlike the number path, the label-3 box is used as detected, without widening; 4 is
        // passed before recognition and 16 only when text comes back.
        cardInfo.hundredthirteencjtqtfcj(detectInfo);
        cardInfo.hundredthirteengomzpfq(4);

        recognizeTimer.start();

        String number = recognizeText(rgbImage, detectInfo);
        time[3] = recognizeTimer.stop();

        recongnitionInfo.hundredthirteenkgwxvmefm(number);

        if (!TextUtils.isEmpty(number)) {
            cardInfo.hundredthirteengomzpfq(16);
        }
    }

    /**
     * 判断检测的结果是否有效
     */
    public final boolean isValidDetectResult(float[] detectArray) {
        // Accepts only a non-empty array whose length is a whole number of six-value records.
        return detectArray != null && detectArray.length > 0 && detectArray.length % 6 == 0;
    }

    /**
     * 将检测信息进行一定程度的扩展
     */
    public final DetectInfo expandDetectInfo(DetectInfo detectInfo, float distortion, int width, int height) {
        if (detectInfo == null) {
            return null;
        }
        // Horizontal padding per side is (distortion - 1) times the box width, rounded by adding
        // 0.5 and truncating. With 1.02 and a box from 100 to 400, 0.02 * 300 + 0.5 = 6.5 gives 6,
        // so the box becomes 94 to 406. A distortion below 1 gives no padding rather than
        // shrinking the box.
        int cropWidth = (int) ((distortion - 1) * (detectInfo.getXmax() - detectInfo.getXmin()) + 0.5f);
        if (cropWidth < 0) {
            cropWidth = 0;
        }
        detectInfo.setXmin(detectInfo.getXmin() - cropWidth);
        detectInfo.setXmax(detectInfo.getXmax() + cropWidth);

        // Vertical edges are only clamped, never padded; all edges stay within 0..width and
        // 0..height, and the same object is modified and returned.
        detectInfo.setXmin(Math.max(0, detectInfo.getXmin()));
        detectInfo.setYmin(Math.max(0, detectInfo.getYmin()));
        detectInfo.setXmax(Math.min(width, detectInfo.getXmax()));
        detectInfo.setYmax(Math.min(height, detectInfo.getYmax()));
        return detectInfo;
    }

    @Override
    public void setParams(Map<String, Object> map) {
        // Replaces the whole stored map; earlier keys are not merged.
        experiments.setParams(map);
    }

    /**
     * test code 用于导出加密图片到SDCard
     */
    public final Uri saveEncryptedImageToSdcard(VisionImage rgbImage) {
        // Writes the raw frame bytes, not a JPEG, to a fixed external folder as an encrypted,
        // timestamped .aoe file, then zips it and deletes the .aoe. Returns null if the encrypted
        // file is missing, and on any exception returns the .aoe file's Uri whether or not that
        // file exists.
        String dirPath = "/sdcard/ocr";
        File dir = new File(dirPath);
        File file = new File(dirPath + File.separator + System.currentTimeMillis() + ".aoe");
        try {

            if (!dir.exists()) {
                dir.mkdirs();
            }
            AoeInterface.encryptToFile(rgbImage.getData(), rgbImage.getData().length, file.getPath());

            if (!file.exists()) return null;

            File zipFile = new File(dirPath + File.separator + System.currentTimeMillis() + ".zip");
            ZipUtils.zip(zipFile, file);

            file.delete();

            return Uri.fromFile(zipFile);

        } catch (Exception e) {
            e.printStackTrace();
            return Uri.fromFile(file);
        }
    }

    /**
     * 保存加密图片
     */
    public final Uri saveEncryptedImage(Context context, VisionImage rgbImage) {
        // 加密的文件存储在内部路径中
        String dirPath = FileUtils.getInternalDirPath(context, "bank_ocr_china_images");

        // Files go under the app's internal bank_ocr_china_images directory, which is created on
        // first use.
        File dir = new File(dirPath);
        File file = new File(dirPath + File.separator + System.currentTimeMillis() + ".aoe");
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The bytes are wrapped as an NV21 frame of the given size and compressed to a
            // full-frame JPEG at quality 100 before encryption.
            YuvImage yuvimage = new YuvImage(
                    rgbImage.getData(),
                    ImageFormat.NV21,
                    rgbImage.getWidth(),
                    rgbImage.getHeight(),
                    null);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            final Rect rect = new Rect(0, 0, rgbImage.getWidth(), rgbImage.getHeight());
            yuvimage.compressToJpeg(rect, 100, baos);

            AoeInterface.encryptToFile(baos.toByteArray(), baos.size(), file.getPath());
            baos.close();

            // A missing encrypted file, or any exception while encoding, encrypting or zipping,
            // yields null, so run leaves the image path unset.
            if (!file.exists()) {
                return null;
            }

            // 压缩编码后的文件
            File zipFile = new File(dirPath + File.separator + System.currentTimeMillis() + ".zip");
            ZipUtils.zip(zipFile, file);
            // Only the .zip remains; its name comes from a second timestamp and can differ from
            // the deleted .aoe name.
            file.delete();

            return Uri.fromFile(zipFile);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 识别某一部分
     */
    public final String recognizeText(VisionImage rgbData, DetectInfo detectInfo) {
        // 起点坐标取偶数
        int start_x = (detectInfo.getXmin() + 1) / 2 * 2;
        // Starts are rounded up to even, so xmin 7 gives (7 + 1) / 2 * 2 = 8 while 6 stays 6;
        // width and height still come from the unrounded box.
        int start_y = (detectInfo.getYmin() + 1) / 2 * 2;
        int width = detectInfo.getXmax() - detectInfo.getXmin();
        int height = detectInfo.getYmax() - detectInfo.getYmin();
        byte[] croppedArray = AoeSupport.cropABGR(rgbData.getData(), rgbData.getWidth(),
                rgbData.getHeight(), start_x, start_y, width, height);

        // The crop size given to the recognizer is clamped to the frame size recorded by
        // runDetection, and an odd height is made even. A box 33 rows tall starting at row 10 in a
        // 480-row frame gives min(43, 480) - 10 = 33, which becomes 32.
        int rx = Math.max(0, start_x);
        int ry = Math.max(0, start_y);
        int rwidth = Math.min(rx + width, imageWidth) - rx;
        int rheight = Math.min(ry + height, imageHeight) - ry;
        if (rheight % 2 == 1) {
            rheight -= 1;
        }

        // The recognizer takes a fixed 256 by 32 input.
        final int inWidth = 256;
        final int inHeight = 32;
        recognizer.hundredthirteenfhsyc(croppedArray, rwidth, rheight, inWidth, inHeight, MEAN, STD, 0);

        ByteBuffer bb = ByteBuffer.allocate(2048);
        recognizer.hundredthirteenpkuiepyax(null, bb);

        bb.order(ByteOrder.nativeOrder());
        bb.flip();

        // The output is read as shape[1] * shape[2] groups of shape[0] scores. For each group, the
        // index of the largest score goes into out_index, and on a tie the earlier index is kept;
        // out_index has 32 slots.
        int[] output_shape = recognizer.hundredthirteenzmkrpemfe(0).hundredthirteenqqemtdfe();

        float max_value = 0;
        int[] out_index = new int[32];
        int ind = 0;
        int maxid = 0;
        max_value = bb.getFloat(0);
        for (int k = 0; k < output_shape[0] * output_shape[1] * output_shape[2]; k++) {
            float temp = bb.getFloat();
            if (k % output_shape[0] == 0) {
                max_value = temp;
            }
            if (temp > max_value) {
                maxid = k % output_shape[0];
                max_value = temp;
            }
            if ((k + 1) % output_shape[0] == 0) {
                out_index[ind] = maxid;
                ind++;
                max_value = 0;
                maxid = 0;
            }
        }

        // Only the first shape[2] indexes are decoded. Index 0 is skipped, an index equal to the
        // one just before it is dropped, and index i maps to characters[i - 1], so 1 to 10 give
        // digits 0 to 9 and 11 gives a slash. For out_index 0, 2, 2, 0, 2, 11 the text is "11/".
        char[] characters = "0123456789/".toCharArray();
        StringBuilder payLoad = new StringBuilder();
        for (int ii = 0; ii < output_shape[2]; ii++) {
            if (out_index[ii] != 0 && (ii <= 0 || out_index[ii - 1] != out_index[ii])) {
                payLoad.append(characters[out_index[ii] - 1]);
            }
        }
        String res = payLoad.toString();
        return res;
    }

}
