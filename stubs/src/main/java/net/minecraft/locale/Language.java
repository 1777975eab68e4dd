// Stand-in for Minecraft's Language: the en_us strings a dedicated server knows, here the mod's lang file.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Language {
    private static final Map<String, String> STRINGS = new HashMap<>();

    public static void load(String json) {
        Matcher entry = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        while (entry.find()) STRINGS.put(entry.group(1), entry.group(2));
    }

    public static String getOrDefault(String key) {
        return STRINGS.getOrDefault(key, key);
    }
}
