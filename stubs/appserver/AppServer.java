// Stand-in for the app's server, which cannot be had here: on a loopback port it answers the
// more-apps request (GET .../splash_43/<appID>) with the JSON it is given, and records the
// install-token form (app_id, device_token) that SendAppToken posts.
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppServer {
    private final HttpServer server;
    /**
     * Each token form received, decoded, for example "app_id=1425&device_token=Volume Booster".
     */
    public final List<String> tokens = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The paths of the app-list requests received.
     */
    public final List<String> appRequests = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Port 0 takes any free port.
     */
    public AppServer(int port, final String appsJson) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String body = read(exchange.getRequestBody());
                int code = 200;
                String answer;
                if (exchange.getRequestMethod().equals("GET") && path.matches(".*/splash_43/\\d+")) {
                    appRequests.add(path);
                    System.out.println("app list: " + path);
                    answer = appsJson;
                } else if (exchange.getRequestMethod().equals("POST")) {
                    tokens.add(URLDecoder.decode(body, "UTF-8"));
                    System.out.println("token: " + URLDecoder.decode(body, "UTF-8"));
                    answer = "{\"status\":\"ok\"}";
                } else {
                    code = 404;
                    answer = "{}";
                }
                byte[] bytes = answer.getBytes("UTF-8");
                exchange.sendResponseHeaders(code, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    /**
     * This server's base URL, for Glob.api_link and, with a path after it, Glob.GSM_link.
     */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * java -cp target/classes appserver.AppServer PORT APPS_JSON_FILE
     */
    public static void main(String[] args) throws IOException {
        AppServer appServer = new AppServer(Integer.parseInt(args[0]), new String(Files.readAllBytes(Paths.get(args[1])), "UTF-8"));
        System.out.println("serving on " + appServer.url());
    }
}
