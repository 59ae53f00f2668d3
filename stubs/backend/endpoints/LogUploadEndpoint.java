/*
 * Part of the backend stand-in (stands in for the log server that the push SDK's log upload sends
 * to): "dLogUpload" takes one log file as a multipart form (task_id, date, token and the file part
 * "file") and keeps it, per server state, with the file's name and its text; errno 0 when a file
 * came, 1 without one. command() queues the push server's log-upload command for a day.
 */
package backend.endpoints;

import backend.BackendRequest;
import backend.BackendState;
import backend.EndpointHandler;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LogUploadEndpoint implements EndpointHandler {
    public static final String NAME = "dLogUpload";

    private static final Map<BackendState, List<Map<String, String>>> FILES = new WeakHashMap<>();

    /** The log files the server received, oldest first: their fields, "file" (the name) and "text". */
    public static synchronized List<Map<String, String>> files(BackendState state) {
        return FILES.computeIfAbsent(state, s -> new CopyOnWriteArrayList<>());
    }

    /** Queues the push channel's log-upload command: the phone is to send its logs of the day (yyyyMMdd). */
    public static void command(BackendState state, String taskId, String date) {
        JsonObject command = new JsonObject();
        command.addProperty("task_id", taskId);
        command.addProperty("date", date);
        state.queuePush(com.didi.sdk.push.proxy.LogupBindListener.MSG_TYPE,
                command.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Object handle(BackendRequest request, BackendState state) {
        Map<String, Object> answer = new LinkedHashMap<>();
        String type = request.header("Content-Type");
        Matcher boundary = Pattern.compile("boundary=([^;]+)").matcher(type == null ? "" : type);
        Map<String, String> file = null;
        if (boundary.find() && request.body != null) {
            String body = new String(request.body, StandardCharsets.UTF_8);
            for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
                Matcher fileName = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(part);
                int split = part.indexOf("\r\n\r\n");
                if (fileName.find() && split >= 0) {
                    String text = part.substring(split + 4);
                    file = new LinkedHashMap<>(request.params);
                    file.put("file", fileName.group(1));
                    file.put("text", text.endsWith("\r\n") ? text.substring(0, text.length() - 2) : text);
                }
            }
        }
        if (file == null) {
            answer.put("errno", 1);
            answer.put("errmsg", "no file");
            return answer;
        }
        files(state).add(file);
        answer.put("errno", 0);
        answer.put("errmsg", "ok");
        return answer;
    }
}
