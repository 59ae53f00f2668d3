/*
 * Implements AudioRecorder.FileEventListener for evidence uploads, reacting separately to opened
 * and closed files. When a file is opened, the string it receives is gzip-compressed,
 * Base64-encoded and posted as JSON together with the ticket, order, business and client fields of
 * the upload context. When a file is closed, the string is passed to an Uploader that
 * UploaderFactory built from the same context in the constructor.
 */
package rg;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import audio.AudioRecorder;
import speechutil.Base64Codec;
import speechutil.EvidenceHttpClient;
import speechutil.GzipCodec;
import speechutil.StringUtils;

public class EvidenceUploader implements AudioRecorder.FileEventListener {

    public Uploader uploader;

    public session.UploadContext uploadContext;

    public EvidenceUploader(@NonNull session.UploadContext uploadContext) {
        this.uploadContext = uploadContext;
        UploaderFactory factory = new UploaderFactory();
        this.uploader = factory.create(uploadContext);
    }

    @Override
    public void onFileOpened(String file) {
        // Nothing is sent for an empty string or the literal "[]".
        if (StringUtils.isEmpty(file) || "[]".equals(file)){
            return;
        }
        try {
            JsonObject object = new JsonObject();
            object.addProperty("ticket",uploadContext.getTicket());
            object.addProperty("order_id",uploadContext.getOrderId());
            object.addProperty("business_id", uploadContext.getBusinessId());
            object.addProperty("client_type",uploadContext.getClientType());
            // The timestamp is in whole seconds, unlike the millisecond clock it comes from.
            object.addProperty("timestamp",System.currentTimeMillis()/1000);
            object.addProperty("model_type","wake_up_v1");
            // getBytes uses the platform default charset before compression.
            byte[] bytes = file.getBytes();
            bytes = GzipCodec.compress(bytes);
            String result = Base64Codec.encode(bytes);
            object.addProperty("data",result);
            String url = "https://speechapi.service.example/evidence-center/sdk/model_upload";
            EvidenceHttpClient.post(url,object);
        } catch (Throwable e){
            e.printStackTrace();
        }

    }

    @Override
    public void onFileClosed(String file) {
        // Unlike onFileOpened, this path has no empty check and passes the string straight to the
        // uploader.
        uploader.upload(file);
    }

}
