/*
 * Part of the backend stand-in (stands in for the face server's OneSdk card collect):
 * "dd_onesdk_collect_upload" takes the picture a capture step took of a card (image: JPEG as
 * Base64) for a run (oneId) with a token, keeps it under the run and answers its id (picId) and
 * size; a picture that is no JPEG is refused (100002); without a token it answers 999999.
 *
 * Registered in backend.Endpoints.all().
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OneSdkCollectEndpoint implements EndpointHandler {

    public static final String UPLOAD = "dd_onesdk_collect_upload";

    /** The pictures kept under each run (oneId), in the order they came. */
    public final Map<String, List<byte[]>> pictures = new ConcurrentHashMap<>();

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        String token = request.param("token");
        if (token == null || token.isEmpty()) {
            return FaceEidEndpoint.answer(999999, "token needed", null);
        }
        byte[] image;
        try {
            image = Base64.getDecoder().decode(request.param("image", ""));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length < 3 || (image[0] & 0xff) != 0xFF || (image[1] & 0xff) != 0xD8 || (image[2] & 0xff) != 0xFF) {
            return FaceEidEndpoint.answer(100002, "图片无效，请重新拍摄", null);
        }
        String oneId = request.param("oneId", "");
        List<byte[]> kept = pictures.computeIfAbsent(oneId, k -> new ArrayList<>());
        int n;
        synchronized (kept) {
            kept.add(image);
            n = kept.size();
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("picId", oneId + "-" + n);
        result.put("size", image.length);
        return FaceEidEndpoint.answer(100000, "ok", result);
    }
}
