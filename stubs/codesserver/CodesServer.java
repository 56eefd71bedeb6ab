/*
 * Stands in for the app's codes server: serves the profiles and services lists as
 * {"results": [...]} from profiles.json and services.json beside this file, on 127.0.0.1 at the
 * port of the app's codes_server_url setting (src/main/res/values/strings.xml).
 * Start it with CodesServer.start() (tests) or its main (argument: the project folder, else it is
 * looked for upward from the working directory); CodesServer.stop() stops it.
 */
package codesserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds at most one running HttpServer in a static field that the synchronized start and stop
 * guard, so a second start does nothing until stop. Each request to either context rereads its
 * JSON file and answers 200, whatever the method.
 */
public final class CodesServer {

  private static HttpServer server;

  private CodesServer() {
  }

  public static void start() throws IOException {
    start(findProjectDir());
  }

  public static synchronized void start(Path projectDir) throws IOException {
    if (server != null) {
      return;
    }
    Path data = projectDir.resolve("stubs/codesserver");
    HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port(projectDir)), 0);
    httpServer.createContext("/profiles", exchange -> send(exchange, data.resolve("profiles.json")));
    httpServer.createContext("/services", exchange -> send(exchange, data.resolve("services.json")));
    httpServer.start();
    server = httpServer;
  }

  public static synchronized void stop() {
    if (server != null) {
      server.stop(0);
      server = null;
    }
  }

  public static void main(String[] args) throws IOException {
    Path projectDir = args.length > 0 ? Paths.get(args[0]).toAbsolutePath() : findProjectDir();
    start(projectDir);
    System.out.println("Codes server on http://127.0.0.1:" + port(projectDir) + "/");
  }

  private static Path findProjectDir() {
    Path start = Paths.get("").toAbsolutePath();
    for (Path dir = start; dir != null; dir = dir.getParent()) {
      if (Files.isRegularFile(dir.resolve("stubs/codesserver/profiles.json"))) {
        return dir;
      }
    }
    throw new IllegalStateException("No stubs/codesserver at or above " + start);
  }

  private static int port(Path projectDir) throws IOException {
    String strings = new String(Files.readAllBytes(projectDir.resolve("src/main/res/values/strings.xml")),
        StandardCharsets.UTF_8);
    Matcher matcher = Pattern.compile("name=\"codes_server_url\"[^>]*>([^<]+)<").matcher(strings);
    if (!matcher.find()) {
      throw new IllegalStateException("No codes_server_url in strings.xml");
    }
    return URI.create(matcher.group(1).trim()).getPort();
  }

  private static void send(HttpExchange exchange, Path file) throws IOException {
    byte[] body = Files.readAllBytes(file);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
