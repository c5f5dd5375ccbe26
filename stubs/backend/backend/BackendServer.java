/*
 * Stand-in for the app's backend (index.php?sbas/<call>), which can't be had: a small HTTP server
 * on this machine with its own data files (stubs/backend/data). It checks sign-ins and cards
 * against the attendants, keeps their sessions, records the attendance it is sent and serves the
 * employees' CSV and their photos (employe_image/ in the data folder). Start it with:
 * java stubs/backend/backend/BackendServer.java [port] [data folder]
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BackendServer {
    /** One recorded scan: the employee, the bus and the trip mode. */
    public static final List<String[]> attendance = Collections.synchronizedList(new ArrayList<String[]>());

    private final Path data;
    private final Set<String> sessions = Collections.synchronizedSet(new HashSet<String>());

    private BackendServer(Path data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/backend/data"));
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + "/");
    }

    public static HttpServer start(int port, Path data) throws IOException {
        final BackendServer backend = new BackendServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/index.php", exchange -> {
            try {
                backend.handle(exchange);
            } catch (RuntimeException e) {
                backend.reply(exchange, 500, "text/plain", e.toString());
            }
        });
        server.createContext("/app/uploads/employe_image/", exchange -> {
            Path photo = data.resolve("employe_image").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
            if (Files.isRegularFile(photo)) {
                backend.reply(exchange, 200, "image/png", Files.readAllBytes(photo));
            } else {
                backend.reply(exchange, 404, "text/plain", "No photo " + photo.getFileName());
            }
        });
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String call = query == null ? "" : query.split("&")[0].replaceFirst("^sbas/", "");
        Map<String, String> params = parseForm(query == null || !query.contains("&") ? "" : query.substring(query.indexOf('&') + 1));
        params.putAll(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        switch (call) {
            case "app_mode":
                Properties trips = new Properties();
                try (InputStream in = new FileInputStream(data.resolve("trips.properties").toFile())) {
                    trips.load(in);
                }
                json(exchange, "{" + field("bound_in_time", trips.getProperty("bound_in_time")) + ","
                        + field("bound_in_end", trips.getProperty("bound_in_end")) + ","
                        + field("bound_out_end", trips.getProperty("bound_out_end")) + "}");
                break;
            case "attendant_login":
                login(exchange, find("attendants.csv", 0, params.get("email"), 1, params.get("password")), "Invalid email or password");
                break;
            case "new_nfc_login":
                login(exchange, find("attendants.csv", 3, params.get("card"), 3, params.get("card")), "Card not registered");
                break;
            case "attendant_logout":
                if (sessions.remove(params.get("attendant_id"))) {
                    json(exchange, "{" + field("status", "Success") + "," + field("message", "Logged out") + "}");
                } else {
                    json(exchange, "{" + field("status", "Failed") + "," + field("message", "No session for this attendant") + "}");
                }
                break;
            case "employee_mark_attendance":
                markAttendance(exchange, params);
                break;
            case "get_employees_csv":
                exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"employees.csv\"");
                reply(exchange, 200, "text/csv", new String(Files.readAllBytes(data.resolve("employees.csv")), StandardCharsets.UTF_8));
                break;
            default:
                reply(exchange, 404, "text/plain", "Unknown call " + call);
        }
    }

    private void login(HttpExchange exchange, String[] attendant, String failure) throws IOException {
        if (attendant == null) {
            json(exchange, "{" + field("status", "Failed") + "," + field("message", failure) + "}");
            return;
        }
        sessions.add(attendant[2]);
        StringBuilder buses = new StringBuilder();
        for (String[] bus : rows("buses.csv")) {
            if (bus[0].equals(attendant[2])) {
                buses.append(buses.length() == 0 ? "" : ",").append("{").append(field("bus_id", bus[1])).append(",")
                        .append(field("bus_number", bus[2])).append(",").append(field("b_name", bus[3])).append("}");
            }
        }
        json(exchange, "{" + field("status", "Success") + "," + field("message", "Login successful") + ","
                + "\"attendant\":{" + field("email", attendant[0]) + "," + field("attender_id", attendant[2]) + "},"
                + "\"bus\":[" + buses + "]}");
    }

    private void markAttendance(HttpExchange exchange, Map<String, String> params) throws IOException {
        if (!sessions.contains(params.get("attender_id"))) {
            json(exchange, "{" + field("status", "Failed") + "," + field("session", "expire") + ","
                    + field("message", "Session expired, please log in again") + "}");
            return;
        }
        String[] employees = params.getOrDefault("employee_id", "").split(",");
        String[] buses = params.getOrDefault("bus_id", "").split(",");
        int count = 0;
        for (int i = 0; i < employees.length; i++) {
            if (!employees[i].isEmpty()) {
                attendance.add(new String[]{employees[i], i < buses.length ? buses[i] : "", params.get("app_mode")});
                count++;
            }
        }
        json(exchange, "{" + field("status", "success") + "," + field("message", count + " attendance marked") + "}");
    }

    /** The first row whose column a equals valueA and column b equals valueB. */
    private String[] find(String file, int a, String valueA, int b, String valueB) throws IOException {
        for (String[] row : rows(file)) {
            if (row[a].equals(valueA) && row[b].equals(valueB)) {
                return row;
            }
        }
        return null;
    }

    private List<String[]> rows(String file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve(file), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                rows.add(line.split(","));
            }
        }
        return rows;
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String field(String name, String value) {
        return "\"" + name + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private void json(HttpExchange exchange, String body) throws IOException {
        reply(exchange, 200, "application/json", body);
    }

    private void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        reply(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
