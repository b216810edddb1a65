/*
 * Answers each request from fixed data on a loopback port that the system picks, so address() must
 * be read after start(). A look-up reply is built from the built-in word list; a page for
 * /en/{lang}/{word} shows just the word and its meaning; mp3 files are read from the given folder,
 * with a bodiless 404 for a missing file or a name holding "..". Every look-up reply has result
 * "ok", and a word not in the list gets empty tuc and examples arrays with no pronunciation or
 * audio fields. Only lang "fr" or "vi" gives a translation; any other lang gets the English
 * meaning as the example's second line.
 */
package com.WelveRen.app.listening;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the servers the listening module talks to, which can't be had here: the dictionary
 * look-up API and its dictionary page, and the audio file server. An HTTP server on 127.0.0.1 that
 * looks words up in its own small word list and serves the files of a folder.
 */
public class ListeningServer {

    /** word | US IPA | UK IPA | part of speech | meaning | example | French | Vietnamese */
    private static final String[] WORDS = {
            "book|bʊk|bʊk|noun|a set of printed pages fixed inside a cover|Can I borrow three books?|livre|sách",
            "borrow|ˈbɑːroʊ|ˈbɒrəʊ|verb|to take something that you will give back later|Can I borrow three books?|emprunter|mượn",
            "card|kɑːrd|kɑːd|noun|a small piece of stiff paper or plastic with information on it|Do you have a library card?|carte|thẻ",
            "coffee|ˈkɔːfi|ˈkɒfi|noun|a hot drink made from roasted and ground beans|A small coffee, please.|café|cà phê",
            "milk|mɪlk|mɪlk|noun|the white liquid that cows and some other animals produce|Just milk, thanks.|lait|sữa",
            "sugar|ˈʃʊɡər|ˈʃʊɡə|noun|a sweet substance used in food and drinks|Milk or sugar?|sucre|đường",
            "small|smɔːl|smɔːl|adjective|little in size or amount|A small coffee, please.|petit|nhỏ",
            "please|pliːz|pliːz|adverb|a polite word used when asking for something|A small coffee, please.|s'il vous plaît|làm ơn",
            "time|taɪm|taɪm|noun|the part of existence measured in minutes, hours and days|Excuse me, what time is it?|temps|thời gian",
            "half|hæf|hɑːf|noun|one of two equal parts of something|It is half past two.|moitié|một nửa",
            "welcome|ˈwelkəm|ˈwelkəm|adjective|received with pleasure|You are welcome.|bienvenu|được chào đón",
            "meet|miːt|miːt|verb|to see and speak to someone for the first time|Nice to meet you, Anna.|rencontrer|gặp",
            "library|ˈlaɪbreri|ˈlaɪbrəri|noun|a building where books are kept for people to read or borrow|Do you have a library card?|bibliothèque|thư viện",
            "form|fɔːrm|fɔːm|noun|a paper with spaces in which you write information|Please fill in this form.|formulaire|mẫu đơn",
            "table|ˈteɪbəl|ˈteɪbl|noun|a piece of furniture with a flat top on legs|A table for four, please.|table|cái bàn",
            "evening|ˈiːvnɪŋ|ˈiːvnɪŋ|noun|the part of the day between afternoon and night|Good evening, how many people?|soir|buổi tối",
            "weekend|ˈwiːkend|ˌwiːkˈend|noun|Saturday and Sunday|What are you doing at the weekend?|week-end|cuối tuần",
            "account|əˈkaʊnt|əˈkaʊnt|noun|an arrangement to keep money in a bank|A student account, if possible.|compte|tài khoản",
            "passport|ˈpæspɔːrt|ˈpɑːspɔːt|noun|an official document for travelling abroad|I will need your passport and address.|passeport|hộ chiếu",
            "course|kɔːrs|kɔːs|noun|a set of classes in one subject|Both courses start in late September.|cours|khóa học",
            "subject|ˈsʌbdʒekt|ˈsʌbdʒɪkt|noun|an area of knowledge studied at school|Have you decided on your main subject?|matière|môn học",
            "platform|ˈplætfɔːrm|ˈplætfɔːm|noun|the raised area beside a railway track|On the platform, just before noon.|quai|sân ga",
            "traffic|ˈtræfɪk|ˈtræfɪk|noun|the vehicles moving along a road|It reduces traffic, but it hits commuters hardest.|circulation|giao thông",
            "research|ˈriːsɜːrtʃ|rɪˈsɜːtʃ|noun|careful study to find out new facts|Could you outline your research question?|recherche|nghiên cứu",
            "sleep|sliːp|sliːp|verb|to rest with your eyes closed|I study how noise affects sleep.|dormir|ngủ",
            "weather|ˈweðər|ˈweðə|noun|the state of the air: sun, rain, wind|Talking about the weather.|temps|thời tiết",
            "rain|reɪn|reɪn|noun|water that falls from clouds in drops|It looks like rain later.|pluie|mưa",
            "window|ˈwɪndoʊ|ˈwɪndəʊ|noun|an opening in a wall with glass in it|Would you mind opening the window?|fenêtre|cửa sổ",
            "island|ˈaɪlənd|ˈaɪlənd|noun|a piece of land with water all around it|An old keeper lived alone on a rocky island.|île|hòn đảo",
            "key|kiː|kiː|noun|a piece of metal that opens a lock|Maya could not find her front door key.|clé|chìa khóa",
            "garden|ˈɡɑːrdən|ˈɡɑːdn|noun|a piece of land where flowers or vegetables are grown|A garden in the city.|jardin|khu vườn",
    };

    private final HttpServer server;
    private final File folder;
    private final Map<String, String[]> words = new HashMap<>();

    private ListeningServer(File folder) throws IOException {
        this.folder = folder;
        for (String line : WORDS) {
            String[] entry = line.split("\\|");
            words.put(entry[0], entry);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/apiv1/api/looked-up", this::lookUp);
        server.createContext("/audios/get_audios.php", exchange ->
                sendFile(exchange, "words/" + query(exchange).get("q") + ".mp3"));
        server.createContext("/audios/", exchange ->
                sendFile(exchange, exchange.getRequestURI().getPath().substring("/audios/".length())));
        server.createContext("/en/", this::page);
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1 over the files of {@code folder}. */
    public static ListeningServer start(File folder) throws IOException {
        return new ListeningServer(folder);
    }

    /** The address to put in the module's server settings, e.g. "http://127.0.0.1:40123". */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String text = exchange.getRequestURI().getRawQuery();
        if ("POST".equals(exchange.getRequestMethod())) {
            text = text + "&" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String pair : String.valueOf(text).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** The word's entry in the list in the dictionary API's reply; an unknown word has none. */
    private void lookUp(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange);
        String[] entry = words.get(params.get("word"));
        String lang = String.valueOf(params.get("lang"));
        JsonObject reply = new JsonObject();
        reply.addProperty("result", "ok");
        JsonArray tuc = new JsonArray();
        JsonArray examples = new JsonArray();
        if (entry != null) {
            String translation = lang.equals("fr") ? entry[6] : lang.equals("vi") ? entry[7] : null;
            JsonObject row = new JsonObject();
            if (translation != null) {
                JsonObject phrase = new JsonObject();
                phrase.addProperty("text", translation);
                row.add("phrase", phrase);
            }
            JsonArray meanings = new JsonArray();
            JsonObject meaning = new JsonObject();
            meaning.addProperty("text", "<i>" + entry[3] + "</i> " + entry[4]);
            meanings.add(meaning);
            row.add("meanings", meanings);
            tuc.add(row);
            JsonObject example = new JsonObject();
            example.addProperty("first", entry[5].replace(entry[0], "<b>" + entry[0] + "</b>"));
            example.addProperty("second", translation != null ? entry[0] + ": " + translation : entry[4]);
            examples.add(example);
            reply.addProperty("en_us_pro", entry[1]);
            reply.addProperty("en_us_audio", address() + "/audios/us/" + entry[0] + ".mp3");
            reply.addProperty("en_uk_pro", entry[2]);
            reply.addProperty("en_uk_audio", address() + "/audios/uk/" + entry[0] + ".mp3");
        }
        reply.add("tuc", tuc);
        reply.add("examples", examples);
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    /** The dictionary page of a word: /en/{lang}/{word}. */
    private void page(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String[] entry = path.length > 3 ? words.get(path[3]) : null;
        String body = "<html><body><h1>" + (path.length > 3 ? path[3] : "") + "</h1><p>"
                + (entry != null ? entry[4] : "No result.") + "</p></body></html>";
        send(exchange, 200, body.getBytes(StandardCharsets.UTF_8), "text/html");
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        File file = new File(folder, name);
        if (name.contains("..") || !file.isFile()) {
            send(exchange, 404, new byte[0], "text/plain");
        } else {
            send(exchange, 200, Files.readAllBytes(file.toPath()), "audio/mpeg");
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
