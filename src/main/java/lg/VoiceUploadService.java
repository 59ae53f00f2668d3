/*
 * Declares an RPC service with two multipart uploads of a voice file. Each method returns nothing
 * and delivers its result to a callback as an UploadResponse built by the Gson deserializer. Both
 * put the file, caller, business id and extra info in the body. They put the UTC offset, file
 * size, voice length, start and end time and encryption key in the query.
 */
package lg;

import com.didi.sdk.audiorecorder.model.UploadResponse;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;

import java.io.File;

import q00.ClickTracker;

import r00.ContentType;

public interface VoiceUploadService extends RpcService {

    /**
     * Identifies the upload by a token and a single oid. It is the only variant that sends a lang
     * query parameter.
     */
    @Deserialization(GsonDeserializer.class)
    @Serialization(ClickTracker.class)
    @ContentType(contentType = "multipart/form-data")
    void uploadVoiceByToken(
            @QueryParameter("token") String token,
            @QueryParameter("oid") String oid,
            @QueryParameter("utc_offset") int utcOffset,
            @BodyParameter("voice_file") File music,
            @QueryParameter("file_size") long filesize,
            @QueryParameter("voice_length") long duration,
            @QueryParameter("start_time") String startTime,
            @QueryParameter("end_time") String endTime,
            @QueryParameter("lang") String lang,
            @BodyParameter(value = "caller") String caller,
            @BodyParameter(value = "business_id") String businessId,
            @BodyParameter(value = "extra_info") String extraInfo,
            @QueryParameter("encrypt_key") String encrypt_key,
            Callback<UploadResponse> callback);

    /**
     * Ticket variant that takes oids instead of oid and drops lang. It adds a conf_data body field
     * and otherwise uses the same serializers and content type as uploadVoiceByToken.
     */
    @Deserialization(GsonDeserializer.class)
    @Serialization(ClickTracker.class)
    @ContentType(contentType = "multipart/form-data")
    void uploadVoiceByTicket(
            @QueryParameter("ticket") String ticket,
            @QueryParameter("oids") String oids,
            @QueryParameter("utc_offset") int utcOffset,
            @BodyParameter("voice_file") File music,
            @QueryParameter("file_size") long filesize,
            @QueryParameter("voice_length") long duration,
            @QueryParameter("start_time") String startTime,
            @QueryParameter("end_time") String endTime,
            @BodyParameter(value = "caller") String caller,
            @BodyParameter(value = "business_id") String businessId,
            @BodyParameter(value = "extra_info") String extraInfo,
            @BodyParameter(value = "conf_data") String confData,
            @QueryParameter("encrypt_key") String encrypt_key,
            Callback<UploadResponse> callback);
}
