/*
 * Runs the system ping command and reads addresses and timing from its text output. runPing and
 * runPingWithTtl build the command, collect its lines and append the milliseconds until the last
 * reply line; parseIpFromPing pulls the replying address from such text, falling back to
 * extractIpFromPing for the header line, and getUrlHost yields a host to ping from a URL.
 */
package z50;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class PingUtils {
    public static final String TAG = "UpgradeSDK_Ping";

    public static final int PINT_COUNT = 5;    // ping count
    public static final int PINT_TIMEOUT = 10; // ping total timeout

    public static final String ELAPSED_TIME = "elapsedTime";

    public static final String FROM_LOWER = "from";
    public static final String FROM_UPPER = "From";
    public static final String PING_KEYWORD = "PING";
    public static final String OPEN_PAREN = "(";
    public static final String CLOSE_PAREN = ")";

    public static String extractIpFromPing(String result) {
        String resultString = "";
        if (result != null && result.contains(PING_KEYWORD)) {
            int indexBegin = result.indexOf(OPEN_PAREN);
            int indexEnd = result.indexOf(CLOSE_PAREN);

            if (indexBegin > -1 && indexEnd > indexBegin && indexEnd <= result.length()) {
                resultString = result.substring(indexBegin + 1, indexEnd);
            }
        }
        return resultString;
    }

    /**
     * Gives "" for null or empty input and "*" when none of "From", "from" or "PING" occurs;
     * "From" is checked before "from".
     */
    public static String parseIpFromPing(String result) {
        String server_ip = "*";

        try {
            if ((result == null) || (result.length() < 1)) {
                return "";
            }

            if (result.contains(FROM_UPPER)) {
                server_ip = result.substring(result.indexOf(FROM_UPPER) + 5);
                if (server_ip.contains(OPEN_PAREN)) {
                    server_ip = server_ip.substring(server_ip.indexOf(OPEN_PAREN) + 1,
                            server_ip.indexOf(CLOSE_PAREN));
                } else {
                    server_ip = server_ip.substring(0, server_ip.indexOf("\n"));
                    server_ip = server_ip.substring(0, server_ip.contains(":") ?
                            server_ip.indexOf(":") : server_ip.indexOf(" "));
                }
            } else if (result.contains(FROM_LOWER)) {
                server_ip = result.substring(result.indexOf(FROM_LOWER) + 5);
                if (server_ip.contains(OPEN_PAREN)) {
                    server_ip = server_ip.substring(server_ip.indexOf(OPEN_PAREN) + 1,
                            server_ip.indexOf(CLOSE_PAREN));
                } else {
                    server_ip = server_ip.substring(0, server_ip.indexOf("\n"));
                    server_ip = server_ip.substring(0, server_ip.contains(":") ?
                            server_ip.indexOf(":") : server_ip.indexOf(" "));
                }
            } else if (result.contains(PING_KEYWORD)) {
                server_ip = extractIpFromPing(result);
            }
        } catch (Exception e) {
            // A failed substring, such as when no newline follows, is logged and the value
            // assigned so far is returned.
            Logger.e(TAG, "parseIpFromPing error");
        }

        return server_ip;
    }

    /**
     * Blocks until ping closes its output; a negative ttl omits -t. Returns every line plus "
     * elapsedTime: ms", with the message of any exception appended if the command cannot run or
     * reading fails.
     */
    public static String runPingWithTtl(int count, int timeoutSeconds, int ttl, String host) {
        String output = "";
        String pingCmd;

        if (ttl < 0) {
            pingCmd = String.format("ping -c %d -w %d %s", count, timeoutSeconds, host);
        } else {
            pingCmd = String.format("ping -c %d -w %d -t %d %s", count, timeoutSeconds, ttl, host);
        }

        final long startTime = System.nanoTime();
        BufferedReader br = null;
        Process process = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            if (runtime != null) {
                process = runtime.exec(pingCmd);
            }
            if (process != null) {
                br = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String temp = "";
                float elapsedTime = 0;

                while ((temp = br.readLine()) != null) {
                    output += temp + "\n";

                    if (temp.contains(FROM_UPPER) || temp.contains(FROM_LOWER)) {
                        // Milliseconds since just before the process was started, taken at each
                        // reply line so the last one wins; 0 remains when no line contains "from"
                        // or "From".
                        elapsedTime = (float) (System.nanoTime() - startTime) / 1000000;
                    }
                }
                output += " " + ELAPSED_TIME + ": " + elapsedTime;
            }
        } catch (Throwable t) {
            output += t.getMessage();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return output;
    }

    /**
     * Returns "" when url cannot be parsed.
     */
    public static String getUrlHost(String url) {
        String urlHost = "";
        try {
            URL myUrl = new URL(url);
            urlHost = myUrl.getHost();
        } catch (Exception e) {
            Logger.e(TAG, "getUrlHost Error");
        }
        return urlHost;
    }

    public static String runPing(int count, int timeoutSeconds, String host) {
        return runPingWithTtl(count, timeoutSeconds, -1, host);
    }
}
