// Stand-in for Minecraft's LivingEntity: eyes 1.62 above the feet for every type.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LivingEntity {
    private final EntityType type;
    private final Level level;
    private final Vec3 position;
    private float yRot, xRot;
    public float yRotO, xRotO;
    /**
     * Plain flags here, whereas in the game isAlive follows removal and health, and isSpectator
     * follows a player's game mode.
     */
    public boolean alive = true, spectator;

    public LivingEntity(EntityType type, Level level, double x, double y, double z) {
        this.type = type;
        this.level = level;
        this.position = new Vec3(x, y, z);
    }

    public Vec3 position() {
        return position;
    }

    public Vec3 getEyePosition() {
        return new Vec3(position.x, position.y + 1.62, position.z);
    }

    // Yaw 0 faces +Z and yaw 90 faces -X; negative pitch looks up.
    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public double distanceToSqr(LivingEntity other) {
        Vec3 d = position.subtract(other.position);
        return d.dot(d);
    }

    public boolean isAlive() {
        return alive;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public EntityType getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }
}
