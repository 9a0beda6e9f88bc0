// Stand-in for the CMS server (the content server of the app's help pages), which cannot be had
// here: an HTTP server on 127.0.0.1 that answers the app's /getjson and /json calls from the
// pages in stubs/data/cms/pages.json, by their query parameters, /registration from
// registration.json there, and the horse-racing feed (/horses/<race>.xml, the app config's
// horse_xml_base_url) from stubs/data/horses. It also stands in for the payment system (the app
// config's payment_system_base_url): /payment/methods lists the methods of
// stubs/data/payment/methods.json, /payment/pay answers every payment as not paid, unless a test
// asks otherwise; a withdrawal by a method with a second step or a fee there asks for them first.
package com.velderio.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CmsServer {

    /** The port of cms_host in the app config. */
    public static final int PORT = 8091;
    private static final String DEFAULT_LANGUAGE = "eng";
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static HttpServer server;
    /** Set only by a test's own call: payments are then answered as paid. No money moves. */
    public static boolean paid;
    /** Set only by a test's own call: the help pages are then answered with an HTTP error. */
    public static boolean failing;

    /** Set only by a test's own call: that many of the next pages are answered without a status. */
    public static int withoutStatus;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        JsonNode pages = MAPPER.readTree(new File("stubs/data/cms/pages.json"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/getjson", exchange -> answer(exchange, pages));
        server.createContext("/json", exchange -> answer(exchange, pages));
        server.createContext("/registration", exchange -> file(exchange, new File("stubs/data/cms/registration.json")));
        server.createContext("/horses/", exchange -> file(exchange, new File("stubs/data/horses",
                exchange.getRequestURI().getPath().substring("/horses/".length()))));
        JsonNode methods = MAPPER.readTree(new File("stubs/data/payment/methods.json"));
        server.createContext("/payment/", exchange -> payment(exchange, methods));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void answer(HttpExchange exchange, JsonNode pages) throws IOException {
        if (failing) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        ObjectNode reply = MAPPER.createObjectNode();
        JsonNode page = find(pages, query.get("slug"), query.getOrDefault("lang", DEFAULT_LANGUAGE));
        if (page == null) {
            reply.put("status", "-1");
        } else {
            ObjectNode copy = page.deepCopy();
            copy.remove("lang");
            if ("0".equals(query.get("children"))) {
                copy.remove("children");
            } else if (query.containsKey("exclude") && copy.has("children")) {
                List<String> excluded = Arrays.asList(query.get("exclude").split(","));
                ArrayNode children = MAPPER.createArrayNode();
                for (JsonNode child : copy.get("children")) {
                    if (!excluded.contains(child.path("slug").asText())) {
                        children.add(child);
                    }
                }
                copy.set("children", children);
            }
            if (withoutStatus > 0) {
                withoutStatus--;
            } else {
                reply.put("status", "ok");
            }
            reply.set("page", copy);
        }
        send(exchange, MAPPER.writeValueAsBytes(reply));
    }

    /**
     * The methods of the form's type, or a payment's answer: a deposit gets the "status=" text
     * that the app's payment page returns with, a withdrawal a JSON status.
     */
    private static void payment(HttpExchange exchange, JsonNode methods) throws IOException {
        Map<String, String> form = query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String type = form.getOrDefault("type", "").toLowerCase();
        String status = paid ? "ok" : "fail";
        JsonNode method = MAPPER.createObjectNode();
        for (JsonNode listed : methods.path(type)) {
            if (listed.path("payment_system_id").asText().equals(form.get("payment_system_id"))) {
                method = listed;
            }
        }
        boolean secondStepGiven = true;
        for (JsonNode field : method.path("second_step")) {
            secondStepGiven &= form.containsKey(field.path("key").asText());
        }
        if (exchange.getRequestURI().getPath().endsWith("/methods")) {
            send(exchange, MAPPER.writeValueAsBytes(methods.path(type)));
        } else if (type.equals("deposit")) {
            send(exchange, ("status=" + status).getBytes(StandardCharsets.UTF_8));
        } else if (!secondStepGiven) {
            // A withdrawal by a method with a second step first asks for that step's fields.
            send(exchange, MAPPER.writeValueAsBytes(MAPPER.createObjectNode().set("fields", method.path("second_step"))));
        } else if (method.has("fee") && !form.containsKey("confirmed")) {
            // Then, where the method takes a fee, it asks the user to accept it.
            send(exchange, MAPPER.writeValueAsBytes(MAPPER.createObjectNode().put("action", "").put("fee_confirmation", true)
                    .put("confirmation_message", method.path("fee").asText())));
        } else {
            send(exchange, MAPPER.writeValueAsBytes(MAPPER.createObjectNode().put("status", status).put("message", paid ? "Paid." : "Not paid.")));
        }
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void file(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, Files.readAllBytes(file.toPath()));
    }

    /** The page of that slug in that language, or in the default language when it has none. */
    private static JsonNode find(JsonNode pages, String slug, String lang) {
        JsonNode fallback = null;
        for (JsonNode page : pages) {
            if (page.path("slug").asText().equals(slug)) {
                if (page.path("lang").asText().equals(lang)) {
                    return page;
                }
                if (page.path("lang").asText().equals(DEFAULT_LANGUAGE)) {
                    fallback = page;
                }
            }
        }
        return fallback;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }
}
