/*
 * Stand-in for the third-party services the app reaches through its backend or directly:
 * machine translation (a word-by-word dictionary from data/dictionary.json, marked with the
 * target language), OCR (text lines of the picture), speech-to-text, text-to-speech (a WAV
 * whose length follows the text), Qiniu-style uploads and downloads, Google-storage-style
 * uploads, and the tokens these services ask for. Answers are computed from the input.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import standin.backend.BackendServer.Req;
import standin.backend.BackendServer.Res;
import standin.speech.Utterance;

import static standin.backend.BackendServer.fail;
import static standin.backend.BackendServer.ok;
import static standin.backend.BackendServer.on;
import static standin.backend.BackendServer.onPrefix;
import static standin.backend.BackendServer.sdkFail;
import static standin.backend.BackendServer.sdkOk;

/**
 * Computes answers for the translation, OCR, speech, upload and token endpoints from the request
 * alone, and keeps stored files, their types, upload tokens, file ids and service tokens in shared
 * in-memory maps. register binds each path to its handler. qiniuUpload and gcsUpload fill FILES,
 * fileId turns a stored URL into an id, and ocr reads the picture back through that id, so an
 * upload has to come before fileId, and fileId before ocr. qiniuUpload checks its token against
 * those handed out by uploadToken, and gcsUpload and tts check theirs against those handed out by
 * serviceToken, so a token has to be fetched first.
 */
public final class Services {

    /** key -> stored file. */
    static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    static final Map<String, String> FILE_TYPES = new ConcurrentHashMap<>();
    /** upload token -> owner (userId, or "" for the translation SDK). */
    static final Map<String, String> UPLOAD_TOKENS = new ConcurrentHashMap<>();
    /** fileId -> stored key. */
    static final Map<String, String> FILE_IDS = new ConcurrentHashMap<>();
    /**
     * Each service token maps to an expiry one hour ahead, but gcsUpload and tts only check that
     * the token is present. A token here therefore never stops working, unlike Google OAuth or
     * Azure tokens, which are refused once they expire.
     */
    static final Map<String, Long> SERVICE_TOKENS = new ConcurrentHashMap<>();
    static final AtomicInteger TRANSLATIONS = new AtomicInteger();
    static final int SAMPLE_RATE = 16000;

    private Services() {
    }

    // ---- machine translation ----

    /** The app's language ids (calls carry them) and their codes. */
    static final List<String> LANG_IDS = Arrays.asList("1", "zh", "2", "en", "3", "ja", "4", "fr", "5", "de", "6", "ru", "7", "ko");

    static String code(String lang, String text) {
        String l = lang == null ? "" : lang.toLowerCase(Locale.ROOT);
        l = LANG_IDS.indexOf(l) % 2 == 0 ? LANG_IDS.get(LANG_IDS.indexOf(l) + 1) : l;
        if (l.contains("-") || l.contains("_")) {
            l = l.substring(0, 2);
        }
        if (l.isEmpty() || "auto".equals(l)) {
            l = hasCjk(text) ? "zh" : "en";
        }
        return l;
    }

    static boolean hasCjk(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (isCjk(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    static boolean isCjk(char c) {
        Character.UnicodeBlock b = Character.UnicodeBlock.of(c);
        return b == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || b == Character.UnicodeBlock.HIRAGANA
                || b == Character.UnicodeBlock.KATAKANA || b == Character.UnicodeBlock.HANGUL_SYLLABLES;
    }

    /**
     * Word-by-word translation with the dictionary; words it does not hold stay as they are.
     * The result starts with the target language in brackets, e.g. "[zh] 你好 世界".
     */
    public static String translate(String text, String srcLang, String tarLang) {
        String src = code(srcLang, text);
        String tar = code(tarLang, text);
        if (text == null || text.isEmpty()) {
            return "";
        }
        JsonArray dict = Catalogue.array("dictionary");
        List<String> out = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
                continue;
            }
            // the longest dictionary entry of the source language that starts here
            int bestLen = 0;
            String bestWord = null;
            for (JsonElement e : dict) {
                JsonObject row = e.getAsJsonObject();
                String w = Catalogue.str(row, src);
                if (w.isEmpty() || w.length() <= bestLen || !text.regionMatches(true, i, w, 0, w.length())) {
                    continue;
                }
                int end = i + w.length();
                boolean boundary = isCjk(w.charAt(0)) || end >= text.length() || !Character.isLetterOrDigit(text.charAt(end));
                if (boundary) {
                    bestLen = w.length();
                    bestWord = Catalogue.str(row, tar).isEmpty() ? w : Catalogue.str(row, tar);
                }
            }
            if (bestWord != null) {
                out.add(bestWord);
                i += bestLen;
                continue;
            }
            int j = i + 1;
            if (Character.isLetterOrDigit(c) && !isCjk(c)) {
                while (j < text.length() && Character.isLetterOrDigit(text.charAt(j)) && !isCjk(text.charAt(j))) {
                    j++;
                }
            }
            out.add(text.substring(i, j));
            i = j;
        }
        StringBuilder b = new StringBuilder("[" + tar + "] ");
        for (int k = 0; k < out.size(); k++) {
            String w = out.get(k);
            boolean punct = w.length() == 1 && !Character.isLetterOrDigit(w.charAt(0));
            // words are spaced, except punctuation and CJK text next to CJK text
            if (k > 0 && !punct && !(isCjk(w.charAt(0)) && isCjk(b.charAt(b.length() - 1)))) {
                b.append(' ');
            }
            b.append(w);
        }
        return b.toString();
    }

    static JsonObject translation(String text) {
        JsonObject d = new JsonObject();
        d.addProperty("translate", text);
        return d;
    }

    /** /v6/translator/translateText (src, tar, text): data is the translation. */
    static Res translateText(Req r) {
        if (r.get("text").isEmpty()) {
            return fail("4001", "Nothing to translate");
        }
        return ok(translate(r.get("text"), r.get("src"), r.get("tar")));
    }

    /** /openapi/mt/text and /openapi/speech/translation (content, srcLanguage, tarLanguage). */
    static Res textMt(Req r) {
        if (r.get("content").isEmpty()) {
            return sdkFail("4001", "Nothing to translate");
        }
        return sdkOk(translation(translate(r.get("content"), r.get("srcLanguage"), r.get("tarLanguage"))));
    }

    // ---- uploads and files ----

    static String uploadToken(String owner) {
        String t = "up:" + BackendServer.newToken();
        UPLOAD_TOKENS.put(t, owner);
        return t;
    }

    static String hash(byte[] bytes) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-1").digest(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(d);
    }

    static void store(String key, byte[] bytes, String type) {
        FILES.put(key, bytes);
        FILE_TYPES.put(key, type == null || type.isEmpty() ? guessType(key) : type);
    }

    static String guessType(String key) {
        String k = key.toLowerCase(Locale.ROOT);
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (k.endsWith(".png")) {
            return "image/png";
        }
        if (k.endsWith(".wav")) {
            return "audio/wav";
        }
        if (k.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        if (k.endsWith(".amr")) {
            return "audio/amr";
        }
        return "application/octet-stream";
    }

    /** qiniu/upload: a multipart POST (key, token, file) with a token this server gave out. */
    static Res qiniuUpload(Req r) throws Exception {
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> types = new HashMap<>();
        multipart(r, parts, types);
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        JsonObject o = new JsonObject();
        if (!UPLOAD_TOKENS.containsKey(token)) {
            o.addProperty("error", "bad token");
            return Res.raw(401, "application/json", BackendServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
        byte[] file = parts.get("file");
        if (file == null) {
            o.addProperty("error", "no file");
            return Res.raw(400, "application/json", BackendServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
        String hash = hash(file);
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
        store(key, file, types.get("file"));
        o.addProperty("key", key);
        o.addProperty("hash", hash);
        return Res.json(o);
    }

    /** Splits a multipart/form-data body into its parts (name -> bytes, name -> content type). */
    static void multipart(Req r, Map<String, byte[]> parts, Map<String, String> types) {
        int bi = r.contentType.indexOf("boundary=");
        if (bi < 0) {
            return;
        }
        String boundary = r.contentType.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the delimiter
            String name = null;
            String type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition")) {
                    int ni = line.indexOf("name=\"");
                    if (ni >= 0) {
                        name = line.substring(ni + 6, line.indexOf('"', ni + 6));
                    }
                } else if (lower.startsWith("content-type")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null && dataEnd >= dataStart) {
                byte[] data = new byte[dataEnd - dataStart];
                System.arraycopy(body, dataStart, data, 0, data.length);
                parts.put(name, data);
                if (type != null) {
                    types.put(name, type);
                }
            }
            pos = next;
        }
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static Res file(Req r) {
        String key = r.path.substring("files/".length());
        try {
            key = java.net.URLDecoder.decode(key, "UTF-8");
        } catch (java.io.UnsupportedEncodingException ignored) {
            // UTF-8 is always there
        }
        byte[] bytes = FILES.get(key);
        if (bytes == null) {
            return Res.raw(404, "text/plain", new byte[0]);
        }
        return Res.raw(200, FILE_TYPES.getOrDefault(key, "application/octet-stream"), bytes);
    }

    /** v6/qiniu/getToken: QiNiuToken.data {token, baseUrl}; the uploaded file is at baseUrl + key. */
    static Res appUploadToken(Req r) {
        Accounts.Account a = r.user();
        if (a == null) {
            return fail("1005", "Please log in first");
        }
        JsonObject d = new JsonObject();
        d.addProperty("token", uploadToken(a.userId));
        d.addProperty("baseUrl", BackendServer.self() + "files/");
        d.addProperty("uploadUrl", BackendServer.self() + "qiniu/upload");
        return ok(d);
    }

    /** Google-storage-style media upload: gstu/v1/b/{bucket}/o?uploadType=media&name=... with a service token. */
    static Res gcsUpload(Req r) {
        String auth = r.header("Authorization").replaceFirst("^Bearer\\s+", "");
        if (!SERVICE_TOKENS.containsKey(auth)) {
            JsonObject e = new JsonObject();
            e.addProperty("error", "unauthorized");
            return Res.raw(401, "application/json", BackendServer.GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }
        String[] seg = r.path.split("/");
        String bucket = seg.length > 3 ? seg[3] : "";
        String name = r.get("name");
        store("gs/" + bucket + "/" + name, r.body, r.contentType);
        // The reply carries only bucket and name. Cloud Storage answers a media upload with the
        // full object resource, which includes size, generation, content type and more.
        JsonObject o = new JsonObject();
        o.addProperty("bucket", bucket);
        o.addProperty("name", name);
        return Res.json(o);
    }

    static String serviceToken() {
        String t = BackendServer.newToken();
        SERVICE_TOKENS.put(t, System.currentTimeMillis() + 3600000L);
        return t;
    }

    static Res thirdPartyTokens(Req r) {
        long exp = System.currentTimeMillis() + 3600000L;
        JsonObject d = new JsonObject();
        d.addProperty("googleStorageBucket", "standin-bucket");
        d.addProperty("googleStorageFileId", "f" + BackendServer.newToken());
        d.addProperty("googleOperateToken", serviceToken());
        d.addProperty("googleExpireTime", exp);
        d.addProperty("msSttToken", serviceToken());
        d.addProperty("msSttHost", BackendServer.self());
        d.addProperty("msSttTokenExpireTime", exp);
        d.addProperty("msTtsToken", serviceToken());
        d.addProperty("msTtsHost", BackendServer.self());
        d.addProperty("msTtsTokenExpireTime", exp);
        return sdkOk(d);
    }

    /** /openapi/file/upload (fileName, fileUrl): an id for a file stored here (files/<key> or gs://bucket/name). */
    static Res fileId(Req r) {
        String url = r.get("fileUrl");
        String key;
        if (url.startsWith("gs://")) {
            key = "gs/" + url.substring(5);
        } else if (url.contains("/files/")) {
            key = url.substring(url.indexOf("/files/") + 7);
        } else {
            key = url;
        }
        if (!FILES.containsKey(key)) {
            return sdkFail("4004", "File not found");
        }
        String id = "fid" + BackendServer.newToken();
        FILE_IDS.put(id, key);
        JsonObject d = new JsonObject();
        d.addProperty("fileId", id);
        return sdkOk(d);
    }

    // ---- OCR ----

    /**
     * /openapi/ocr/imageTranslate: the text lines of the picture, each with its box and its
     * translation. The lines are the bands of dark pixels; their words come from the picture's
     * own text (a PNG tEXt chunk, lines split by newlines), else "line n".
     */
    static Res ocr(Req r) throws Exception {
        String key = FILE_IDS.get(r.get("fileId"));
        byte[] bytes = key == null ? null : FILES.get(key);
        if (bytes == null) {
            return sdkFail("4004", "File not found");
        }
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
        if (img == null) {
            return sdkFail("4005", "Not a picture");
        }
        List<int[]> bands = inkBands(img);
        String[] words = pngText(bytes).split("\n");
        JsonArray list = new JsonArray();
        for (int i = 0; i < bands.size(); i++) {
            int[] b = bands.get(i);
            String w = i < words.length && !words[i].trim().isEmpty() ? words[i].trim() : "line " + (i + 1);
            JsonObject o = new JsonObject();
            o.addProperty("lineNum", i + 1);
            o.addProperty("words", w);
            o.addProperty("transtext", translate(w, r.get("srcLanguage"), r.get("tarLanguage")));
            JsonArray v = new JsonArray();
            int[][] pts = {{b[2], b[0]}, {b[3], b[0]}, {b[3], b[1]}, {b[2], b[1]}};
            for (int[] p : pts) {
                JsonObject xy = new JsonObject();
                xy.addProperty("x", p[0]);
                xy.addProperty("y", p[1]);
                v.add(xy);
            }
            o.add("vertices", v);
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return sdkOk(d);
    }

    /** Rows bands {top, bottom, left, right} holding pixels much darker than the picture's mean. */
    static List<int[]> inkBands(BufferedImage img) {
        int w = img.getWidth();
        int h = img.getHeight();
        long sum = 0;
        int[][] lum = new int[h][w];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = img.getRGB(x, y);
                int l = (((rgb >> 16) & 255) * 3 + ((rgb >> 8) & 255) * 6 + (rgb & 255)) / 10;
                lum[y][x] = l;
                sum += l;
            }
        }
        int threshold = (int) (sum / Math.max(1L, (long) w * h)) - 60;
        List<int[]> bands = new ArrayList<>();
        int[] cur = null;
        for (int y = 0; y < h; y++) {
            int left = -1;
            int right = -1;
            for (int x = 0; x < w; x++) {
                if (lum[y][x] < threshold) {
                    if (left < 0) {
                        left = x;
                    }
                    right = x;
                }
            }
            if (left >= 0) {
                if (cur == null) {
                    cur = new int[]{y, y, left, right};
                    bands.add(cur);
                }
                cur[1] = y;
                cur[2] = Math.min(cur[2], left);
                cur[3] = Math.max(cur[3], right);
            } else {
                cur = null;
            }
        }
        return bands;
    }

    /** The text of the first tEXt chunk of a PNG ("" for other pictures). */
    static String pngText(byte[] png) {
        if (png.length < 8 || png[1] != 'P' || png[2] != 'N' || png[3] != 'G') {
            return "";
        }
        int pos = 8;
        while (pos + 8 <= png.length) {
            int len = ByteBuffer.wrap(png, pos, 4).getInt();
            String type = new String(png, pos + 4, 4, StandardCharsets.ISO_8859_1);
            if ("tEXt".equals(type) && pos + 8 + len <= png.length) {
                String s = new String(png, pos + 8, len, StandardCharsets.ISO_8859_1);
                int nul = s.indexOf('\0');
                String text = nul >= 0 ? s.substring(nul + 1) : s;
                return new String(text.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
            pos += 12 + len;
        }
        return "";
    }

    // ---- speech ----

    /** A 16 kHz mono WAV, 80 ms of tone per character of the text. */
    public static byte[] wav(String text) {
        int samples = Math.max(1, text.codePointCount(0, text.length())) * SAMPLE_RATE * 80 / 1000;
        ByteBuffer pcm = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < samples; i++) {
            int ch = text.isEmpty() ? 'a' : text.charAt(Math.min(text.length() - 1, i / (SAMPLE_RATE * 80 / 1000)));
            double f = 200 + (ch % 40) * 20;
            pcm.putShort((short) (Math.sin(2 * Math.PI * f * i / SAMPLE_RATE) * 6000));
        }
        ByteBuffer b = ByteBuffer.allocate(12 + 24 + 8 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(b.capacity() - 8).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2).put(pcm.array());
        return b.array();
    }

    /** What a 16 kHz mono WAV says, heard from the sound of its data chunk (see standin.speech.Utterance). */
    public static String recognize(byte[] audio) {
        long pos = 12;
        while (pos + 8 <= audio.length && !"data".equals(new String(audio, (int) pos, 4, StandardCharsets.US_ASCII))) {
            pos += 8 + (((ByteBuffer.wrap(audio, (int) pos + 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL) + 1) & ~1L);
        }
        int from = (int) Math.min(audio.length, pos + 8);
        Utterance utterance = new Utterance();
        utterance.add(audio, from, audio.length - from);
        return utterance.text();
    }

    /** sts/v1.0/issueToken: a token for the TTS endpoint (the body is the token). */
    static Res ttsToken(Req r) {
        // Any request gets a token here, and no subscription key is checked. The Azure issueToken
        // endpoint refuses a request that lacks a valid Ocp-Apim-Subscription-Key header.
        return Res.raw(200, "text/plain", serviceToken().getBytes(StandardCharsets.UTF_8));
    }

    /** cognitiveservices/v1: SSML in, speech out (a WAV of the text inside the SSML). */
    static Res tts(Req r) {
        String auth = r.header("Authorization").replaceFirst("^Bearer\\s+", "");
        if (!SERVICE_TOKENS.containsKey(auth)) {
            return Res.raw(401, "text/plain", "unauthorized".getBytes(StandardCharsets.UTF_8));
        }
        // The SSML is reduced to its plain text, and the voice, the language and the
        // X-Microsoft-OutputFormat header are all ignored. The answer is always a 16 kHz mono WAV
        // of tones, while Azure synthesizes real speech in the output format the request names.
        String ssml = new String(r.body, StandardCharsets.UTF_8);
        String text = ssml.replaceAll("(?s)<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        return Res.raw(200, "audio/wav", wav(text));
    }

    static void register() {
        on("v6/translator/translateText", Services::translateText);
        on("v6/translator/translateCount", r -> {
            TRANSLATIONS.incrementAndGet();
            return ok();
        });
        on("openapi/mt/text", Services::textMt);
        on("openapi/speech/translation", Services::textMt);
        on("openapi/config/getSupportLanguages", r -> {
            JsonObject d = new JsonObject();
            d.add("list", Catalogue.array("mtLanguages"));
            return sdkOk(d);
        });
        on("openapi/config/getThirdPartyServiceToken", Services::thirdPartyTokens);
        on("openapi/file/upload", Services::fileId);
        on("openapi/ocr/imageTranslate", Services::ocr);
        on("file/uploadToken", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("token", uploadToken(""));
            d.addProperty("domain", BackendServer.self() + "files/");
            return sdkOk(d);
        });
        on("v6/im/getQiNiuToken", r -> {
            Accounts.Account a = Calls.htUser(r);
            return a == null ? sdkFail("401", "Please log in first") : sdkOk(uploadToken(a.userId));
        });
        on("v6/qiniu/getToken", Services::appUploadToken);
        on("qiniu/upload", Services::qiniuUpload);
        onPrefix("files/", Services::file);
        onPrefix("gstu/v1/b/", Services::gcsUpload);
        on("sts/v1.0/issueToken", Services::ttsToken);
        on("cognitiveservices/v1", Services::tts);
        on("service/getIpInfo.php", Services::ipInfo);
    }

    /** The IP lookup: the caller's own address; this listens on loopback only, where no country or city is known. */
    static Res ipInfo(Req r) {
        JsonObject d = new JsonObject();
        d.addProperty("ip", r.ex.getRemoteAddress().getAddress().getHostAddress());
        d.addProperty("country", "");
        d.addProperty("region", "");
        d.addProperty("city", "");
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.add("data", d);
        return Res.json(o);
    }
}
