// Stand-in for the app's translation server (LibreTranslate's POST /translate), translating with Debian's apertium.
package apertium;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslationServer implements HttpHandler {
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private final List<String[]> pairs = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Translation server on port " + server.getAddress().getPort());
    }

    // Port 0 takes a free port; stop with server.stop(0).
    public static HttpServer start(int port) throws IOException {
        TranslationServer handler = new TranslationServer();
        for (String mode : run(new String[]{"apertium", "-l"}, "").split("\\s+")) {
            if (mode.matches("[a-z]{2,3}-[a-z]{2,3}")) {
                handler.pairs.add(mode.split("-"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Only /translate is served; LibreTranslate also offers other endpoints such as /languages
        // and /detect, which get no handler here.
        server.createContext("/translate", handler);
        server.start();
        return server;
    }

    public void handle(HttpExchange exchange) throws IOException {
        // The body is read only as a flat JSON object of string fields, so form-encoded bodies and
        // a list for q find no q and get 400, and format and api_key are ignored; LibreTranslate
        // accepts all of these.
        Map<String, String> request = parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        String text = request.get("q");
        String source = toCode(request.get("source"));
        String target = toCode(request.get("target"));
        boolean sourceKnown = false;
        List<String[]> candidates = new ArrayList<>();
        for (String[] pair : pairs) {
            sourceKnown |= pair[0].equals(source);
        }
        for (String[] pair : pairs) {
            if ((!sourceKnown || pair[0].equals(source)) && (target.isEmpty() || pair[1].equals(target))) {
                candidates.add(pair);
            }
        }
        if (text == null || candidates.isEmpty()) {
            reply(exchange, HttpURLConnection.HTTP_BAD_REQUEST, "{\"error\":\"unsupported language pair\"}");
            return;
        }
        try {
            String[] best = candidates.get(0);
            // A source with no installed pair, such as "auto", is settled by translating with
            // every candidate pair and keeping the one with the fewest words marked unknown;
            // unlike LibreTranslate, the reply carries no detectedLanguage.
            if (!sourceKnown) {
                int fewest = Integer.MAX_VALUE;
                for (String[] pair : candidates) {
                    String marked = run(new String[]{"apertium", pair[0] + "-" + pair[1]}, text);
                    int unknown = marked.length() - marked.replace("*", "").length();
                    if (unknown < fewest) {
                        fewest = unknown;
                        best = pair;
                    }
                }
            }
            String translated = run(new String[]{"apertium", "-u", best[0] + "-" + best[1]}, text);
            reply(exchange, HttpURLConnection.HTTP_OK, "{\"translatedText\":\"" + escape(translated) + "\"}");
        } catch (IOException e) {
            reply(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, "{\"error\":\"" + escape(e.getMessage()) + "\"}");
        }
    }

    // Takes the app's 2-letter codes and apertium's 3-letter ones; anything else stays as it is.
    private static String toCode(String code) {
        if (code == null) {
            return "";
        }
        try {
            return new Locale(code).getISO3Language();
        } catch (MissingResourceException e) {
            return code.toLowerCase(Locale.ROOT);
        }
    }

    private static String run(String[] command, String input) throws IOException {
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        OutputStream os = process.getOutputStream();
        os.write(input.getBytes(StandardCharsets.UTF_8));
        os.close();
        String output = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8);
        try {
            if (process.waitFor() != 0) {
                throw new IOException("apertium failed: " + String.join(" ", command));
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return output;
    }

    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = is.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        is.close();
        return buffer.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    // The string fields of a flat JSON object.
    private static Map<String, String> parse(String json) {
        Map<String, String> fields = new HashMap<>();
        Matcher m = FIELD.matcher(json);
        while (m.find()) {
            StringBuilder value = new StringBuilder();
            String raw = m.group(2);
            for (int i = 0; i < raw.length(); i++) {
                char c = raw.charAt(i);
                if (c == '\\') {
                    c = raw.charAt(++i);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(raw.substring(i + 1, i + 5), 16);
                        i += 4;
                    } else {
                        c = c == 'n' ? '\n' : c == 'r' ? '\r' : c == 't' ? '\t' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
                    }
                }
                value.append(c);
            }
            fields.put(m.group(1), value.toString());
        }
        return fields;
    }

    private static String escape(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : String.valueOf(s).toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
