/*
 * While the lock key is held, each client tick picks a living entity near the local player and
 * snaps the player's view to that entity's eyes. GRAB collects candidates in a cube around the
 * eyes, filtered by isValidTarget and optionally by line of sight, then takes either the nearest
 * or the one most aligned with the view. ASSIST collects from the same kind of cube, keeps only
 * entities inside the angle cone and with a clear line if enabled, then takes the nearest. Config
 * values are read again on every tick, so edits apply at once.
 */
package com.quavanix.lockaim;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "lock_aim", value = Dist.CLIENT)
public class LockAimHandler {
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // The key is polled every tick rather than on press, so the view keeps following a moving
        // target for as long as the key is held.
        if (!LockAimKeyMapping.get().isDown()) return;

        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;

        // mc.player is null when no world is loaded, so nothing is searched from menus.
        if (player == null) return;

        Config.Mode mode = Config.CONFIG.mode.get();
        Optional<LivingEntity> target;

        if (mode == Config.Mode.GRAB) {
            target = findGrabTarget(player);
        } else if (mode == Config.Mode.ASSIST) {
            target = findAssistTarget(player);
        } else {
            return;
        }

        // With no candidate the view is left exactly as it was.
        target.ifPresent(t -> {
            lookAt(player, t);
        });
    }

    // targeting system
    private static Optional<LivingEntity> findGrabTarget(LocalPlayer player) {
        double radius = Config.CONFIG.grabSearchRadius.get();
        List<LivingEntity> candidates = collectCandidates(player, radius, Config.CONFIG.grabObstacleCheck.get());

        if (candidates.isEmpty()) return Optional.empty();

        Config.SearchMode searchMode = Config.CONFIG.grabSearchMode.get();

        if (searchMode == Config.SearchMode.CROSSHAIR) {
            Vec3 lookVec = player.getLookAngle();
            return candidates.stream()
                .min(Comparator.comparingDouble(e -> {
                    Vec3 toTarget = e.getEyePosition().subtract(player.getEyePosition()).normalize();
                    // Both vectors are unit length, so the dot product is the cosine of the angle
                    // between them; negating it makes min pick the smallest angle, e.g. a target
                    // dead ahead scores -1 and one 90 degrees off scores 0.
                    return -lookVec.dot(toTarget);
                }));
        } else { // NEAREST
            // Squared distance keeps the same ordering as true distance without a square root.
            return candidates.stream()
                .min(Comparator.comparingDouble(e -> e.distanceToSqr(player)));
        }
    }

    private static Optional<LivingEntity> findAssistTarget(LocalPlayer player) {
        double radius = Config.CONFIG.assistSearchRadius.get();
        double maxAngle = Config.CONFIG.assistSearchAngle.get();
        // Converted to radians to match the output of Math.acos; the default 30 becomes about
        // 0.524.
        double maxAngleRad = Math.toRadians(maxAngle);
        boolean obstacleCheck = Config.CONFIG.assistObstacleCheck.get();

        Vec3 lookVec = player.getLookAngle();
        Vec3 eyePos = player.getEyePosition();

        // A cube, so an entity in a corner can be up to radius times the square root of 3 away,
        // about 55 blocks for the default 32.
        AABB area = new AABB(
            eyePos.x - radius, eyePos.y - radius, eyePos.z - radius,
            eyePos.x + radius, eyePos.y + radius, eyePos.z + radius
        );

        List<LivingEntity> candidates = player.level()
            .getEntitiesOfClass(LivingEntity.class, area, e -> isValidTarget(e, player));

        return candidates.stream()
            .filter(e -> {
                Vec3 toTarget = e.getEyePosition().subtract(eyePos).normalize();
                double dot = lookVec.dot(toTarget);
                // Rounding can push the dot product just outside -1..1, where acos returns NaN and
                // the comparison below would be false, dropping a target straight ahead.
                double angleRad = Math.acos(Mth.clamp(dot, -1.0, 1.0));
                return angleRad <= maxAngleRad;
            })
            .filter(e -> {
                // This runs after the angle filter, so rays are cast only for entities inside the
                // cone.
                if (!obstacleCheck) return true;
                Vec3 end = e.getEyePosition();
                HitResult hitResult = player.level().clip(
                    new ClipContext(eyePos, end, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, player)
                );
                return hitResult.getType() != HitResult.Type.BLOCK;
            })
            .min(Comparator.comparingDouble(e -> e.distanceToSqr(player)));
    }

    /**
     * The cheap list check runs before the raycast and short-circuits, so excluded entities never
     * cost a ray.
     */
    private static List<LivingEntity> collectCandidates(LocalPlayer player, double radius, boolean obstacleCheck) {
        Vec3 center = player.getEyePosition();

        AABB area = new AABB(
            center.x - radius, center.y - radius, center.z - radius,
            center.x + radius, center.y + radius, center.z + radius
        );

        return player.level()
            .getEntitiesOfClass(LivingEntity.class, area, e ->
                isValidTarget(e, player) && (!obstacleCheck || !hasObstacle(player, e))
            );
    }

    /**
     * Only the eye-to-eye line is tested against visual block shapes with fluids ignored, so a
     * target whose eyes are hidden counts as blocked even if its body is visible.
     */
    private static boolean hasObstacle(LocalPlayer player, LivingEntity entity) {
        Vec3 start = player.getEyePosition();
        Vec3 end = entity.getEyePosition();

        HitResult hitResult = player.level().clip(new ClipContext(
            start, end,
            ClipContext.Block.VISUAL,
            ClipContext.Fluid.NONE,
            player
        ));

        return hitResult.getType() == HitResult.Type.BLOCK;

    }

    // FILTERS
    private static boolean isValidTarget(LivingEntity entity, LocalPlayer player) {
        // The player is itself a LivingEntity inside the search box, so it must be excluded here
        // or it could become its own target.
        if (entity == player || !entity.isAlive() || entity.isSpectator()) return false;

        String entityTypeId = EntityType.getKey(entity.getType()).toString();
        List<? extends String> entityList = Config.CONFIG.entityList.get();
        boolean inList = entityList.contains(entityTypeId);

        Config.ListMode listMode = Config.CONFIG.listMode.get();

        // With an empty list, BLACKLIST admits every living entity and WHITELIST admits none.
        if (listMode == Config.ListMode.BLACKLIST)
            return !inList;
        else
            return inList;
    }

    // ROTATION
    private static void lookAt(LocalPlayer player, LivingEntity target) {
        Vec3 eyePos = player.getEyePosition();
        Vec3 targetPos = target.getEyePosition();

        Vec3 direction = targetPos.subtract(eyePos);

        double dx = direction.x;
        double dy = direction.y; // eixo Y é cima/baixo
        double dz = direction.z;

        // Yaw (horizontal) - ângulo no plano XZ
        // atan2(dz, dx) gera um ângulo entre -PI e PI (em torno do eixo Y)
        // Subtrair 90 converte para a convenção de yaw do Minecraft
        double yawRad = Mth.atan2(dz, dx);
        // Minecraft yaw 0 faces +Z; a target due +Z gives atan2 of 90 degrees, so yaw 0, and a
        // target due -X gives 180, so yaw 90.
        float yaw = (float) Math.toDegrees(yawRad) - 90f;

        // Pitch (vertical) - ângulo entre horizontal e vertical no plano vertical
        // atan2(dy, dist_horizontal) - distância horizontal é sqrt(dx² + dz²)
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        // A target one block up and one block away horizontally gives atan2 of 45 degrees, so
        // pitch -45, looking up.
        float pitch = (float) -Math.toDegrees(Mth.atan2(dy, horizontalDistance)); // negativo porque olhar pra cima é pitch negativo

        player.setYRot(yaw);
        player.setXRot(Mth.clamp(pitch, -90f, 90f));
        // Setting the previous rotation equal to the new one removes interpolation between frames,
        // so the view snaps instead of sweeping across partial ticks.
        player.yRotO = player.getYRot();
        player.xRotO = player.getXRot();

    }

}
