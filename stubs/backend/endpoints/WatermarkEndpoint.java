/*
 * Part of the backend stand-in (stands in for the security guard server's watermark interface):
 * "getImage" (the watermark SDK's getWatermarkImage, a JSON body) gives the signed-in driver a new
 * watermark: a short code that names it, the text shown under the image (the driver's uid and the
 * code) and the image (PNG, Base64) with the code drawn in it; each code is kept with the request that
 * got it, so a screenshot's code leads back to the driver and page. Refused (errno 1) without a token
 * or a uid.
 *
 * Registered in backend.Endpoints.all().
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class WatermarkEndpoint implements EndpointHandler {

    public static final String NAME = "getImage";

    /** Short code to the parameters of the request that got it. */
    public final Map<String, Map<String, String>> byShortCode = new ConcurrentHashMap<>();

    private final AtomicInteger serial = new AtomicInteger(46656);

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        String token = request.param("token", "");
        String uid = request.param("uid", "");
        if (token.isEmpty() || uid.isEmpty()) {
            return OnlineStatusEndpoint.error(1, "not signed in");
        }
        String shortCode = Integer.toString(serial.getAndIncrement(), 36).toUpperCase();
        byShortCode.put(shortCode, new LinkedHashMap<>(request.params));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("short_code", shortCode);
        data.put("text", uid + " " + shortCode);
        data.put("image", Base64.getEncoder().encodeToString(image(shortCode)));
        return OnlineStatusEndpoint.ok(data);
    }

    private static byte[] image(String text) {
        BufferedImage image = new BufferedImage(96, 32, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(128, 128, 128, 160));
        g.drawString(text, 8, 20);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
