// Stand-in for the Minecraft client's start and the NeoForge loader: loads the mod on the class path,
// then plays one client tick in a world read from a file.
package net.minecraft.client.main;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public class Main {
    private static IEventBus bus;
    private static final List<KeyMapping> controls = new ArrayList<>();

    // Arguments: the world file, then optionally the user name. The game directory is run/.
    public static void main(String[] args) throws Exception {
        load(Path.of("run"), args.length > 1 ? args[1] : "Dev");
        play(Files.readAllLines(Path.of(args[0])));
        tick();
        LocalPlayer player = Minecraft.getInstance().player;
        if (player != null) System.out.println("Player yaw " + player.getYRot() + ", pitch " + player.getXRot());
    }

    // Constructs the mod's client @Mod classes, registers its client subscribers and posts the setup events.
    public static void load(Path gameDir, String userName) throws Exception {
        new Minecraft(new User(userName));
        Path modsToml = Path.of(Main.class.getResource("/META-INF/neoforge.mods.toml").toURI());
        Config mods = TomlFormat.instance().createParser().parse(Files.readString(modsToml));
        // Only the first mods entry is read, while FML loads every listed mod.
        String modId = mods.<List<Config>>get("mods").get(0).get("modId");
        Path root = modsToml.getParent().getParent();
        ModContainer container = new ModContainer(modId, gameDir);
        // One bus carries both setup and tick events, where NeoForge posts ticks on its game bus
        // and setup events on each mod's own bus.
        bus = BusBuilder.builder().build();
        controls.clear();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(".class", "").replace('/', '.');
                Class<?> type = Class.forName(name, false, Main.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                // Only a constructor taking exactly a ModContainer is used, while FML also accepts
                // constructors taking the mod's IEventBus or Dist.
                if (mod != null && mod.value().equals(modId) && List.of(mod.dist()).contains(Dist.CLIENT))
                    type.getConstructor(ModContainer.class).newInstance(container);
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT))
                    bus.register(type);
            }
        }
        bus.post(new RegisterKeyMappingsEvent(controls));
        bus.post(new FMLClientSetupEvent());
        I18n.load(modId);
        for (KeyMapping mapping : controls)
            System.out.println("Controls: " + I18n.get(mapping.getName()) + " (" + I18n.get(mapping.getCategory()) + ") = key " + mapping.getKey());
        IConfigScreenFactory screen = (IConfigScreenFactory) container.extensions.get(IConfigScreenFactory.class);
        if (screen != null) System.out.println(screen.createScreen(container, null));
    }

    // Builds the world, one thing a line; with no player line the client stays on the title screen.
    public static void play(List<String> world) {
        Level level = new Level();
        Set<Integer> held = new HashSet<>();
        Minecraft.getInstance().player = null;
        for (String line : world) {
            String[] w = line.trim().split("[\\s:]+");
            double[] n = Stream.of(w).skip(w[0].equals("entity") ? 3 : 1).mapToDouble(Double::parseDouble).toArray();
            switch (w[0]) {
                case "player" -> {
                    LocalPlayer player = new LocalPlayer(level, n[0], n[1], n[2]);
                    player.setYRot((float) n[3]);
                    player.setXRot((float) n[4]);
                    level.addFreshEntity(player);
                    Minecraft.getInstance().player = player;
                }
                case "entity" -> level.addFreshEntity(new LivingEntity(new EntityType(new ResourceLocation(w[1], w[2])), level, n[0], n[1], n[2]));
                case "block" -> level.setBlock((int) n[0], (int) n[1], (int) n[2]);
                case "key" -> held.add((int) n[0]);
            }
        }
        controls.forEach(mapping -> mapping.setDown(held.contains(mapping.getKey())));
    }

    public static void tick() {
        // Only the Post phase is posted, once per call, whereas the real client posts Pre and then
        // Post every tick.
        bus.post(new ClientTickEvent.Post());
    }
}
