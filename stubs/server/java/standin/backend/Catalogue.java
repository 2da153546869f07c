/*
 * Stand-in for the app's backend: the catalogue (config, languages, cities, sceneries, articles,
 * banners, packages, translators, ads), read from the JSON files in stubs/server/data. "{base}"
 * in a file stands for this server's own address.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Catalogue {

    private static final Map<String, String> FILES = new HashMap<>();

    private Catalogue() {
    }

    /** The data folder: system property standin.data, else stubs/server/data above the working directory. */
    static File dataDir() {
        String prop = System.getProperty("standin.data");
        if (prop != null) {
            return new File(prop);
        }
        File dir = new File("").getAbsoluteFile();
        while (dir != null) {
            File d = new File(dir, "stubs/server/data");
            if (d.isDirectory()) {
                return d;
            }
            dir = dir.getParentFile();
        }
        throw new IllegalStateException("stubs/server/data not found; set -Dstandin.data");
    }

    static void load() throws IOException {
        File[] files = dataDir().listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            return;
        }
        for (File f : files) {
            try (InputStream in = new FileInputStream(f)) {
                FILES.put(f.getName().replace(".json", ""), new String(BackendServer.readAll(in), StandardCharsets.UTF_8));
            }
        }
    }

    /** A data file parsed afresh (so callers may change it), with {base} set to this server. */
    static JsonElement get(String name) {
        String text = FILES.get(name);
        if (text == null) {
            throw new IllegalStateException("missing data file " + name + ".json");
        }
        return JsonParser.parseString(text.replace("{base}", BackendServer.self()));
    }

    static JsonArray array(String name) {
        return get(name).getAsJsonArray();
    }

    static JsonObject object(String name) {
        return get(name).getAsJsonObject();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonObject find(String file, String key, String value) {
        for (JsonElement e : array(file)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** One page (1-based) of a list. */
    static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < all.size() && i < from + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static int lastPage(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }
}
