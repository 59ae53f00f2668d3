/*
 * Part of the backend stand-in (stands in for the face server's appeal, its materials):
 * "dd_face_appeal_material_submit" takes an appeal's photo (the multipart file "bareHeadPhoto",
 * sealed with AES/CBC, its IV first, under the key that the field "sc" carries in Base64) for the
 * request's token: 100000 taken in when the photo opens to a JPEG; 100001 with the material to do
 * again (highlightKeys) when it does not; 999999 without a token, a key or a photo.
 * "dd_face_eid_appeal_check_v2" takes an eID appeal's photo ("userImage") the same way.
 *
 * Registered in backend.Endpoints.all().
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class FaceAppealEndpoint implements EndpointHandler {

    public static final String MATERIAL_SUBMIT = "dd_face_appeal_material_submit";
    public static final String PHOTO = "bareHeadPhoto";
    public static final String EID_CHECK = "dd_face_eid_appeal_check_v2";
    public static final String EID_PHOTO = "userImage";

    /** The photo (opened) of each token's last appeal taken in. */
    public final Map<String, byte[]> photos = new ConcurrentHashMap<>();

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        Map<String, byte[]> parts = parts(request);
        String token = text(parts.get("token"));
        String sc = text(parts.get("sc"));
        String photoName = EID_CHECK.equals(request.endpoint) ? EID_PHOTO : PHOTO;
        byte[] sealed = parts.get(photoName);
        if (token == null || token.isEmpty() || sc == null || sealed == null) {
            return answer(999999, "token, sc and photo needed", null);
        }
        byte[] photo = open(sealed, sc);
        if (photo == null || photo.length < 2 || (photo[0] & 0xFF) != 0xFF || (photo[1] & 0xFF) != 0xD8) {
            return answer(100001, "照片无法识别，请重新拍摄", new String[]{photoName});
        }
        photos.put(token, photo);
        return answer(100000, "申诉材料已提交，请等待审核结果", null);
    }

    private static byte[] open(byte[] sealed, String sc) {
        try {
            byte[] key = Base64.getDecoder().decode(sc);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(sealed, 0, 16));
            return cipher.doFinal(sealed, 16, sealed.length - 16);
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, Object> answer(int code, String message, String[] highlightKeys) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", code);
        data.put("message", message);
        if (highlightKeys != null) {
            data.put("result", Collections.singletonMap("highlightKeys", highlightKeys));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("apiCode", 0);
        answer.put("data", data);
        return answer;
    }

    private static String text(byte[] value) {
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    /** The multipart body's parts by name, their bytes as sent. */
    private static Map<String, byte[]> parts(BackendRequest request) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = request.header("Content-Type");
        Matcher boundary = type == null ? null : Pattern.compile("boundary=([^;]+)").matcher(type);
        if (boundary == null || !boundary.find() || request.body == null) {
            return parts;
        }
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher("");
        for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !name.reset(part.substring(0, split)).find()) {
                continue;
            }
            String value = part.substring(split + 4);
            value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
            parts.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
