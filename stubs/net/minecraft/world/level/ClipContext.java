// Stand-in for Minecraft's ClipContext: a raycast's segment.
package net.minecraft.world.level;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    public enum Block { VISUAL }
    public enum Fluid { NONE }

    final Vec3 from, to;

    /**
     * Shape modes and entity are ignored.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, LivingEntity entity) {
        this.from = from;
        this.to = to;
    }
}
