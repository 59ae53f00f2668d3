/*
 * Part of the backend stand-in (stands in for the marketing-resource server): "dGetExtraWindowInfo",
 * the ads of one resource slot (request param resource_name, e.g. "d_swan_startpage" for the
 * splash page). It answers the entries kept for that slot in the backend state (see slots()),
 * under data.<resource_name>; a slot with none answers an empty list. "dAdImage" serves an ad's
 * image: a PNG of the size asked (w, h) in one colour (rgb, hex). "dIndexPopup" (home's pop-up
 * banners, slot "d_swan_popup") answers from the same slots.
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ExtraWindowEndpoint implements EndpointHandler {

    private static final Map<BackendState, Map<String, List<Map<String, Object>>>> ALL = new WeakHashMap<>();

    /** The ads of each slot that this state's server hands out, by resource name. */
    public static synchronized Map<String, List<Map<String, Object>>> slots(BackendState state) {
        return ALL.computeIfAbsent(state, s -> new LinkedHashMap<>());
    }

    /** "dAdImage": a one-colour PNG of the size and colour asked. */
    public static final EndpointHandler IMAGE = (request, state) -> {
        int w = request.intParam("w", 64);
        int h = request.intParam("h", 64);
        int rgb = (int) Long.parseLong(request.param("rgb", "3366CC"), 16);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    };

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        String slot = request.param("resource_name", "");
        List<Map<String, Object>> ads;
        Map<String, List<Map<String, Object>>> slots = slots(state);
        synchronized (ExtraWindowEndpoint.class) {
            ads = new ArrayList<>(slots.getOrDefault(slot, new ArrayList<>()));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(slot, ads);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errno", 0);
        answer.put("errmsg", "ok");
        answer.put("data", data);
        return answer;
    }
}
