// Stand-in for NeoForge's ModContainer: the mod's id and its configs, read from config/<modid>-<type>.toml under the server folder.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.put(type, spec);
    }

    public void loadConfigs(Path serverFolder) {
        // A missing file is read as empty, so every value keeps its default, while NeoForge writes
        // a default file instead.
        configs.forEach((type, spec) -> spec.acceptConfig(new TomlParser().parse(serverFolder.resolve(
                "config/" + modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"), FileNotFoundAction.READ_NOTHING)));
    }
}
