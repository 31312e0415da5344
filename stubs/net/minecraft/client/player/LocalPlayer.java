// Stand-in for Minecraft's LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class LocalPlayer extends LivingEntity {
    /**
     * Unlike Minecraft's constructor, this one takes only a level and coordinates.
     */
    public LocalPlayer(Level level, double x, double y, double z) {
        super(new EntityType(new ResourceLocation("minecraft", "player")), level, x, y, z);
    }
}
