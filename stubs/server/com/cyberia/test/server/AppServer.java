package com.cyberia.test.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Replacement for the app's server, run in-process by the tests and the start on 127.0.0.1:8765
 * (R.string.server_url). It works out each answer from the request and cities.json beside it:
 * /city?name=, /menu1?cityId=, /menu2?cityId=&midId= and /menu2?cityId=&keyword=.
 */
public final class AppServer {

    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private static final JsonArray CITIES = JsonParser.parseReader(new InputStreamReader(
            AppServer.class.getResourceAsStream("cities.json"), StandardCharsets.UTF_8)).getAsJsonArray();

    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            requests.add(uri.getPath() + "?" + uri.getQuery());
            Map<String, String> query = new HashMap<>();
            for (String pair : uri.getRawQuery().split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
            JsonElement data = answer(uri.getPath(), query);
            JsonObject body = new JsonObject();
            body.addProperty("code", data == null ? 404 : 200);
            body.addProperty("message", data == null ? "not found" : "ok");
            body.add("data", data);
            byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    private static JsonElement answer(String path, Map<String, String> query) {
        JsonObject city = null;
        for (JsonElement each : CITIES) {
            JsonObject candidate = each.getAsJsonObject();
            if (candidate.get("name").getAsString().equals(query.get("name"))
                    || candidate.get("id").getAsString().equals(query.get("cityId"))) {
                city = candidate;
            }
        }
        if (city == null) {
            return null;
        }
        if (path.equals("/city")) {
            JsonObject data = new JsonObject();
            data.add("id", city.get("id"));
            data.add("isOpen", city.get("isOpen"));
            return data;
        }
        JsonArray titles = city.getAsJsonArray("titles").deepCopy();
        String keyword = query.get("keyword");
        JsonArray found = new JsonArray();
        for (JsonElement title : titles) {
            for (JsonElement element : title.getAsJsonObject().getAsJsonArray("secondmenu")) {
                JsonObject item = element.getAsJsonObject();
                for (JsonElement each : (JsonArray) item.remove("entries")) {
                    JsonObject entry = each.getAsJsonObject();
                    if (keyword != null) {
                        JsonArray matches = new JsonArray();
                        entry.getAsJsonArray("fourLevel").forEach(fourLevel -> {
                            if (fourLevel.getAsJsonObject().get("name").getAsString().contains(keyword)) {
                                matches.add(fourLevel);
                            }
                        });
                        entry.add("fourLevel", matches);
                        if (matches.size() > 0) {
                            found.add(entry);
                        }
                    } else if (item.get("mid_id").getAsString().equals(query.get("midId"))) {
                        found.add(entry);
                    }
                }
            }
        }
        return path.equals("/menu1") ? titles : found;
    }
}
