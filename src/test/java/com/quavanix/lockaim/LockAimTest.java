/*
 * Runs the mod's aim control end to end: each test loads the mod into its own temporary game
 * directory and builds a world from text lines with key 88 held. It then runs one client tick and
 * checks the player's yaw and pitch. Tests change settings through Config.CONFIG and rebuild the
 * world with Main.play, which puts the player back at yaw 0 and pitch 0, facing +Z. Each expected
 * yaw is -atan2(dx, dz) from the player at the origin.
 */
package com.quavanix.lockaim;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LockAimTest {
    // Yaws: armor stand -90 (blacklisted), cow -5.71 (blocked), zombie 90 (outside the assist angle),
    // creeper -26.57, skeleton 4.76.
    private static final List<String> WORLD = List.of("player 0 64 0 0 0",
        "entity minecraft:armor_stand 3 64 0", "entity minecraft:cow 0.5 64 5", "block 0 65 3",
        "entity minecraft:zombie -6 64 0", "entity minecraft:creeper 4 64 8", "entity minecraft:skeleton -1 64 12", "key 88");

    @TempDir
    Path gameDir;

    @BeforeEach
    void load() throws Exception {
        Main.load(gameDir, "Tester");
        Main.play(WORLD);
    }

    /**
     * Runs exactly one tick, then compares rotation in degrees within 0.01, enough for two-decimal
     * angles such as -atan2(4, 8) = -26.57.
     */
    private static void assertAim(double yaw, double pitch) {
        Main.tick();
        LocalPlayer player = Minecraft.getInstance().player;
        assertEquals(yaw, player.getYRot(), 0.01);
        assertEquals(pitch, player.getXRot(), 0.01);
    }

    @Test
    void loadingReadsTheConfigFileAndRegistersScreenKeyAndGreeting() throws Exception {
        Path file = gameDir.resolve("config/lock_aim-client.toml");
        // 500.0 is expected to be rejected and rewritten as 32.0, while the valid ASSIST mode is
        // kept.
        Files.writeString(file, "mode = \"ASSIST\"\ngrabSearchRadius = 500.0\n");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out, stderr = System.err;
        // Both streams feed one buffer, so each expected line is caught whichever stream prints
        // it; finally restores them even if load throws.
        System.setOut(new PrintStream(out, true));
        System.setErr(System.out);
        try {
            Main.load(gameDir, "Tester");
        } finally {
            System.setOut(stdout);
            System.setErr(stderr);
        }
        for (String line : List.of("MINECRAFT NAME >> Tester", "Controls: Lock Aim (Lock Aim) = key 88", "Mode = ASSIST"))
            assertTrue(out.toString().contains(line), line);
        String written = Files.readString(file);
        // The second check expects the comment ending in armor_stand) directly above the
        // entityList key.
        assertTrue(written.contains("grabSearchRadius = 32.0") && written.contains("armor_stand)\nentityList = "));
        Main.play(WORLD);
        assertAim(-26.57, 0);
    }

    @Test
    void grabNearestSkipsBlacklistedAndBlockedEntities() {
        // Nearest first: the armor stand at 3 is blacklisted and the cow at about 5.02 sits behind
        // the block at 0 65 3, so the zombie at 6 wins.
        assertAim(90, 0);
        Config.CONFIG.grabObstacleCheck.set(false);
        assertAim(-5.71, 0);
    }

    @Test
    void grabCrosshairPicksTheSmallestAngle() {
        Config.CONFIG.grabSearchMode.set(Config.SearchMode.CROSSHAIR);
        // The skeleton is 4.76 degrees off the crosshair, less than the cow's 5.71, the creeper's
        // 26.57 and the zombie's 90.
        assertAim(4.76, 0);
    }

    @Test
    void assistPicksTheNearestInsideTheAngle() {
        Config.CONFIG.mode.set(Config.Mode.ASSIST);
        // The zombie is outside the angle and the cow is blocked, so the creeper at sqrt(80),
        // about 8.94, beats the skeleton at about 12.04.
        assertAim(-26.57, 0);
        Config.CONFIG.assistObstacleCheck.set(false);
        assertAim(-5.71, 0);
    }

    @Test
    void whitelistTargetsOnlyListedEntities() {
        Config.CONFIG.listMode.set(Config.ListMode.WHITELIST);
        // The armor stand, at -atan2(3, 0) = -90, is the one entity the default list lets through.
        assertAim(-90, 0);
        Config.CONFIG.entityList.set(List.of());
        // Rebuilding resets the player to yaw 0, so the next check shows that an empty whitelist
        // leaves the rotation untouched.
        Main.play(WORLD);
        assertAim(0, 0);
    }

    @Test
    void keyUpOrNoPlayerMovesNothing() {
        // Without the last line key 88 stays up.
        Main.play(WORLD.subList(0, WORLD.size() - 1));
        assertAim(0, 0);
        // Without the first line there is no player, so the tick must cope with a null player.
        Main.play(WORLD.subList(1, WORLD.size()));
        assertDoesNotThrow(Main::tick);
    }

    @Test
    void targetAboveGivesNegativePitch() {
        Main.play(List.of("player 0 64 0 0 0", "entity minecraft:zombie 0 70 3", "key 88"));
        // Both eyes sit 1.62 above the feet, so the rise is 70 - 64 = 6 over a horizontal 3,
        // giving pitch -atan2(6, 3) = -63.43.
        assertAim(0, -63.43);
    }

    @Test
    void deadAndSpectatorEntitiesAreSkipped() {
        for (Consumer<LivingEntity> skip : List.<Consumer<LivingEntity>>of(e -> e.alive = false, e -> e.spectator = true)) {
            Main.play(WORLD);
            // The box around x -6 holds only the zombie; with it skipped, the creeper is the
            // nearest valid target.
            skip.accept(Minecraft.getInstance().player.level().getEntitiesOfClass(LivingEntity.class, new AABB(-7, 63, -1, -5, 66, 1), e -> true).get(0));
            assertAim(-26.57, 0);
        }
    }
}
