// Stand-in for Minecraft's I18n: labels from a mod's en_us.json; a key with no label stands for itself.
package net.minecraft.client.resources.language;

import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

public class I18n {
    private static final Map<String, String> LABELS = new HashMap<>();

    public static void load(String modId) {
        LABELS.putAll(new Gson().fromJson(new InputStreamReader(I18n.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json")), Map.class));
    }

    public static String get(String key) {
        return LABELS.getOrDefault(key, key);
    }
}
