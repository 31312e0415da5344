// Stand-in for Minecraft's Level: living entities and solid unit blocks.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    private final List<LivingEntity> entities = new ArrayList<>();
    private final List<AABB> blocks = new ArrayList<>();

    public void addFreshEntity(LivingEntity entity) {
        entities.add(entity);
    }

    public void setBlock(int x, int y, int z) {
        blocks.add(new AABB(x, y, z, x + 1, y + 1, z + 1));
    }

    public <T extends LivingEntity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
            .filter(e -> area.contains(e.position()) && filter.test(e)).toList();
    }

    public HitResult clip(ClipContext context) {
        boolean hit = blocks.stream().anyMatch(b -> crosses(b, context.from, context.to));
        return new HitResult(hit ? HitResult.Type.BLOCK : HitResult.Type.MISS);
    }

    // Slab test: the segment crosses the box when its entry and exit along every axis overlap.
    private static boolean crosses(AABB box, Vec3 from, Vec3 to) {
        double[] min = {box.minX, box.minY, box.minZ}, max = {box.maxX, box.maxY, box.maxZ};
        double[] start = {from.x, from.y, from.z}, end = {to.x, to.y, to.z};
        double enter = 0, exit = 1;
        for (int i = 0; i < 3; i++) {
            // The tiny offset keeps an axis the segment does not move along from dividing by zero.
            double d = end[i] - start[i] + 1.0E-9;
            double a = (min[i] - start[i]) / d, b = (max[i] - start[i]) / d;
            enter = Math.max(enter, Math.min(a, b));
            exit = Math.min(exit, Math.max(a, b));
        }
        return enter <= exit;
    }
}
