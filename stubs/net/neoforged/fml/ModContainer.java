// Stand-in for FML's ModContainer; a config is loaded from <game dir>/config/<modid>-<type>.toml.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Path gameDir;
    public final Map<Class<?>, Object> extensions = new HashMap<>();
    public final List<ModConfigSpec> configs = new ArrayList<>();

    public ModContainer(String modId, Path gameDir) {
        this.modId = modId;
        this.gameDir = gameDir;
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        extensions.put(point, extension);
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        // Loads the file at once, whereas FML loads registered configs later at its own config
        // stage.
        spec.load(gameDir.resolve("config/" + modId + "-" + type.name().toLowerCase() + ".toml"));
        configs.add(spec);
    }
}
