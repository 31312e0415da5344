// Stand-in for NeoForge's ConfigurationScreen: lists each config entry as "label = value"; nothing is drawn.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen {
    private final ModContainer container;

    /**
     * The parent screen argument is dropped.
     */
    public ConfigurationScreen(ModContainer container, Screen parent) {
        this.container = container;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("Configuration:");
        container.configs.forEach(spec -> spec.values.forEach(value ->
            text.append("\n  ").append(I18n.get(value.translation)).append(" = ").append(value.get())));
        return text.toString();
    }
}
