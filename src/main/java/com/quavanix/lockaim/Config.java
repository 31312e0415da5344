/*
 * Builds the client options for the lock-on feature with a NeoForge config builder. The static
 * initializer hands a builder to the private constructor, which defines each option with its key,
 * comment, translation key and default or range. It then keeps both the populated instance
 * (CONFIG) and the finished spec (SPEC). The handler reads live values through CONFIG's fields,
 * and SPEC is what gets registered with the mod container. The options cover a mode selector,
 * search settings for each of the two modes, and an entity filter list.
 */
package com.quavanix.lockaim;

import java.util.Arrays;
import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class Config {
  /**
   * Mode chooses which finder the handler runs, SearchMode only affects GRAB, and ListMode decides
   * whether membership in entityList admits or excludes an entity.
   */
  public enum Mode {GRAB, ASSIST};
  public enum SearchMode {NEAREST, CROSSHAIR};
  public enum ListMode {BLACKLIST, WHITELIST};

  public static final Config CONFIG;
  public static final ModConfigSpec SPEC;

  static {
    // configure calls the constructor with the builder and only then builds the spec, so every
    // option must be defined inside the constructor for it to be part of SPEC.
    final Pair<Config, ModConfigSpec> pair = new ModConfigSpec.Builder().configure(Config::new);
    CONFIG = pair.getLeft();
    SPEC = pair.getRight();
  }

  // Mode
  public final ModConfigSpec.EnumValue<Mode> mode;

  // Grab negócio
  public final ModConfigSpec.EnumValue<SearchMode> grabSearchMode;
  /**
   * Used as the half-width of a cube centred on the player's eyes, so the default of 32 searches a
   * 64-block cube rather than a sphere.
   */
  public final ModConfigSpec.DoubleValue grabSearchRadius;
  public final ModConfigSpec.BooleanValue grabObstacleCheck;

  // Assist negócio
  public final ModConfigSpec.DoubleValue assistSearchAngle;
  /**
   * Compared against the angle between the view direction and the direction to a target's eyes, so
   * 30 admits targets inside a cone 60 degrees wide.
   */
  public final ModConfigSpec.DoubleValue assistSearchRadius;
  public final ModConfigSpec.BooleanValue assistObstacleCheck;

  // Lista de entidades
  public final ModConfigSpec.EnumValue<ListMode> listMode;
  /**
   * Entries are matched by exact string equality against full registry ids such as minecraft:bat,
   * so an id without its namespace never matches.
   */
  public final ModConfigSpec.ConfigValue<List<? extends String>> entityList;

  /**
   * Private, so the only instance is the one created by configure in the static initializer; each
   * define call registers a key and returns the handle stored in a final field.
   */
  private Config(ModConfigSpec.Builder builder) {
    // Mode selection
    mode = builder
      .comment("Mode selection")
      .translation("lock_aim.configuration.mode")
      .defineEnum("mode", Mode.GRAB);

    // Grab search mode: NEAREST = nearest entity, CROSSHAIR = entity closest to crosshair
    grabSearchMode = builder
      .comment("Grab search mode: NEAREST = nearest entity, CROSSHAIR = entity closest to crosshair")
      .translation("lock_aim.configuration.grabSearchMode")
      .defineEnum("grabSearchMode", SearchMode.NEAREST);

    // Grab search radius
    grabSearchRadius = builder
      .comment("Grab search distance in blocks (1.0 ~ 64.0)")
      .translation("lock_aim.configuration.grabSearchRadius")
      .defineInRange("grabSearchRadius", 32.0, 1.0, 64.0); // limites: 1.0 a 64.0

    // Grab obstacle check
    grabObstacleCheck = builder
      .comment("Grab obstacle check: when enabled, will not target entities behind walls")
      .translation("lock_aim.configuration.grabObstacleCheck")
      .define("grabObstacleCheck", true);

    // Assist lock angle
    assistSearchAngle = builder
      .comment("Assist lock angle: target must be within this angle from crosshair (1.0 ~ 90.0 degrees)")
      .translation("lock_aim.configuration.assistSearchAngle")
      .defineInRange("assistSearchAngle", 30.0, 1.0, 90.0); // limites: 1.0 a 90.0

    // Assist search radius
    assistSearchRadius = builder
      .comment("Assist search distance in blocks (1.0 ~ 64.0)")
      .translation("lock_aim.configuration.assistSearchRadius")
      .defineInRange("assistSearchRadius", 32.0, 1.0, 64.0); // limites: 1.0 a 64.0

    // Assist obstacle check
    assistObstacleCheck = builder
      .comment("Assist obstacle check: when enabled, will not target entities behind walls")
      .translation("lock_aim.configuration.assistObstacleCheck")
      .define("assistObstacleCheck", true);

    // Entity list mode: BLACKLIST = ignore listed, WHITELIST = only target listed
    listMode = builder
      .comment("Entity list filter mode: BLACKLIST = exclude listed entities, WHITELIST = only target listed entities")
      .translation("lock_aim.configuration.listMode")
      .defineEnum("listMode", ListMode.BLACKLIST);

    // Configurar lista de entidades
    entityList = builder
      .comment("Entity registry names to filter (e.g. minecraft:armor_stand)")
      .translation("lock_aim.configuration.entityList")
      .defineListAllowEmpty("entityList",
        Arrays.asList("minecraft:armor_stand", "minecraft:bat"),
        () -> "", // Supplier (uma função que retorna um valor)
        obj -> obj instanceof String  // Validator (lambda que valida cada item)
      );
  }
}
