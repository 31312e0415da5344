/*
 * Defines one key binding, X by default and active only in game, and registers it when NeoForge
 * raises the key mapping event. The handler polls it through get() on each tick.
 */
package com.quavanix.lockaim;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = "lock_aim", value = Dist.CLIENT)
public class LockAimKeyMapping {
    public static final String KEY_CATEGORY = "key.categories.lock_aim";
    public static final String KEY_NAME = "key.lock_aim.lock";
    /**
     * KEY_NAME and KEY_CATEGORY are translation keys for the controls screen.
     */
    private static final KeyMapping AIM_KEY = new KeyMapping(
        KEY_NAME,
        KeyConflictContext.IN_GAME,
        InputConstants.Type.KEYSYM,
        GLFW.GLFW_KEY_X,
        KEY_CATEGORY
    );

    public static KeyMapping get() {
        return AIM_KEY;
    }

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        // The key only shows up and responds once it has been registered through this event.
        event.register(AIM_KEY);
    }
}
