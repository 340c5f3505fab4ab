// Stand-in for the remote services that the app talks to: the AI chat completions server
// (MainActivity, Config.chatUrl) and the translate and speech audio server (util.NetworkUtils,
// Config.serverUrl). A plain local server on 127.0.0.1, not the real services: the chat reply is
// computed from the prompt, translation uses a small glossary of its own, speech comes from FreeTTS.
package com.prirodex.ecdict;

import com.common.ecdict.ChatRequest;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.speech.freetts.Voice;
import com.sun.speech.freetts.VoiceManager;
import com.sun.speech.freetts.audio.SingleFileAudioPlayer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sound.sampled.AudioFileFormat;

public final class StandInServer {
    /** Target languages of the glossary, in the order of its columns. */
    private static final List<String> LANGS = Arrays.asList("zh-TW", "zh-CN", "fr", "es", "ru", "de", "ja", "pt", "ko");
    private static final String[][] GLOSSARY = {
            {"hello", "你好", "你好", "bonjour", "hola", "привет", "hallo", "こんにちは", "olá", "안녕하세요"},
            {"world", "世界", "世界", "monde", "mundo", "мир", "Welt", "世界", "mundo", "세계"},
            {"good", "好", "好", "bon", "bueno", "хороший", "gut", "良い", "bom", "좋은"},
            {"morning", "早晨", "早晨", "matin", "mañana", "утро", "Morgen", "朝", "manhã", "아침"},
            {"book", "書", "书", "livre", "libro", "книга", "Buch", "本", "livro", "책"},
            {"apple", "蘋果", "苹果", "pomme", "manzana", "яблоко", "Apfel", "りんご", "maçã", "사과"},
            {"water", "水", "水", "eau", "agua", "вода", "Wasser", "水", "água", "물"},
            {"dictionary", "詞典", "词典", "dictionnaire", "diccionario", "словарь", "Wörterbuch", "辞書", "dicionário", "사전"},
    };

    private final HttpServer server;
    private Voice voice;

    /** Starts on 127.0.0.1 at a free port. */
    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/chat/completions", this::chat);
        server.createContext("/translate", this::translate);
        server.createContext("/tts", this::tts);
        server.start();
    }

    /** The base URL, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The checksum of A.js and C.js: h = (h * 31 + char) mod 1000000007. */
    static String checksum(String text) {
        long h = 0;
        for (char c : text.toCharArray()) h = (h * 31 + c) % 1000000007L;
        return String.valueOf(h);
    }

    private void chat(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || auth.trim().length() <= 6) {
            send(ex, 401, "application/json", "{\"error\":\"missing bearer token\"}");
            return;
        }
        ChatRequest request = new Gson().fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), ChatRequest.class);
        List<ChatRequest.Message> messages = request == null ? null : request.getMessages();
        if (messages == null || messages.isEmpty()) {
            send(ex, 400, "application/json", "{\"error\":\"no messages\"}");
            return;
        }
        String prompt = messages.get(messages.size() - 1).getContent().trim();
        String[] words = prompt.split("\\s+");
        String reply = "**You asked:** *" + prompt + "*\n\n- words: **" + words.length + "**\n- characters: **"
                + prompt.length() + "**\n- longest word: `" + Arrays.stream(words).reduce("", (a, b) -> b.length() > a.length() ? b : a) + "`";
        JsonObject message = new JsonObject();
        message.addProperty("role", "assistant");
        message.addProperty("content", reply);
        JsonObject choice = new JsonObject();
        choice.add("message", message);
        JsonArray choices = new JsonArray();
        choices.add(choice);
        JsonObject body = new JsonObject();
        body.add("choices", choices);
        send(ex, 200, "application/json", body.toString());
    }

    private void translate(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String text = q.getOrDefault("q", ""), tl = q.getOrDefault("tl", "");
        if (!checksum(text).equals(q.get("tk"))) {
            send(ex, 403, "text/plain", "bad token");
            return;
        }
        int col = LANGS.indexOf(tl.equals("zh") ? "zh-CN" : tl) + 1;
        if (col == 0 && !tl.equals("en")) {
            send(ex, 400, "text/plain", "unknown target language: " + tl);
            return;
        }
        String out;
        if (col == 0) { // into English: the glossary's words of any language, longest first
            List<String[]> pairs = new ArrayList<>();
            for (String[] row : GLOSSARY) for (int i = 1; i < row.length; i++) pairs.add(new String[]{row[i], row[0]});
            pairs.sort((a, b) -> b[0].length() - a[0].length());
            out = text;
            for (String[] p : pairs) out = out.replace(p[0], p[1]);
        } else {
            Map<String, String> words = new HashMap<>();
            for (String[] row : GLOSSARY) words.put(row[0], row[col]);
            Matcher m = Pattern.compile("[A-Za-z]+").matcher(text);
            StringBuilder sb = new StringBuilder();
            // Only words in the glossary's eight English rows are translated, and each is looked
            // up in lower case; any other word passes through as it is. For example, "Hello there"
            // into fr gives "bonjour there", unlike a real translator.
            while (m.find()) {
                m.appendReplacement(sb, Matcher.quoteReplacement(words.getOrDefault(m.group().toLowerCase(), m.group())));
            }
            out = m.appendTail(sb).toString();
        }
        JsonObject body = new JsonObject();
        body.addProperty("translation", out);
        send(ex, 200, "application/json", body.toString());
    }

    private void tts(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String text = q.getOrDefault("q", "");
        if (!checksum(text + "|" + q.getOrDefault("tl", "")).equals(q.get("sign"))) {
            send(ex, 403, "text/plain", "bad sign");
            return;
        }
        File base = File.createTempFile("standin-tts", "");
        File wav = new File(base.getPath() + ".wav");
        boolean spoken;
        synchronized (this) {
            if (voice == null) {
                System.setProperty("freetts.voices", "com.sun.speech.freetts.en.us.cmu_us_kal.KevinVoiceDirectory");
                voice = VoiceManager.getInstance().getVoice("kevin16");
                voice.allocate();
            }
            SingleFileAudioPlayer player = new SingleFileAudioPlayer(base.getPath(), AudioFileFormat.Type.WAVE);
            voice.setAudioPlayer(player);
            spoken = voice.speak(text);
            player.close();
        }
        byte[] audio = wav.exists() ? Files.readAllBytes(wav.toPath()) : new byte[0];
        base.delete();
        wav.delete();
        if (!spoken || audio.length == 0) {
            send(ex, 500, "text/plain", "speech failed");
            return;
        }
        send(ex, 200, "audio/wav", audio);
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
