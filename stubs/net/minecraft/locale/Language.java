// Stand-in for Minecraft's net.minecraft.locale.Language: only what the mod and its host call.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// English only: the stand-in has no language selection.
public final class Language {
    private static final Language INSTANCE = new Language();

    // Concurrent because mods may load while other threads already resolve text.
    private final Map<String, String> entries = new ConcurrentHashMap<>();

    private Language() {
    }

    public static Language m_128107_() {
        return INSTANCE;
    }

    public String m_6834_(String key) {
        return entries.getOrDefault(key, key);
    }

    public boolean m_6722_(String key) {
        return entries.containsKey(key);
    }

    // Stand-in only: the loader calls this for each loaded mod, the way the game reads every mod's lang file.
    public static void loadModLanguage(String modId) {
        String path = "/assets/" + modId + "/lang/en_us.json";
        try (InputStream in = Language.class.getResourceAsStream(path)) {
            if (in == null) {
                return;
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                    if (entry.getValue().isJsonPrimitive()) {
                        INSTANCE.entries.put(entry.getKey(), entry.getValue().getAsString());
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read " + path, e);
        }
    }
}
