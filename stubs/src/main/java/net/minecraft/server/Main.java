// Stand-in for the game's dedicated server: the game is not served here. It loads the mod as NeoForge does, starts, and reads console lines (see README); with --data DIR it runs data generation instead.
package net.minecraft.server;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.logging.LogUtils;
import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataGenerator;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.slf4j.Logger;

public class Main {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final IEventBus MOD_BUS = BusBuilder.builder().build();
    private static ModContainer container;
    private static Path serverFolder;
    private static MinecraftServer server;

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        if (args.length == 2 && args[0].equals("--data")) {
            gatherData(Path.of(args[1]));
            return;
        }
        start(Path.of("run"));
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null; ) execute(line);
    }

    /** Finds the mod by the modId of META-INF/neoforge.mods.toml and the class annotated @Mod with it. */
    private static void loadMod() throws Exception {
        if (container != null) return;
        URL modsToml = Main.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        List<UnmodifiableConfig> mods = new TomlParser().parse(modsToml.openStream()).get("mods");
        // Only the first entry under mods is loaded, where NeoForge loads every mod the file
        // lists.
        String modId = mods.get(0).get("modId");
        container = new ModContainer(modId);
        Path classes = Path.of(modsToml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = classes.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, Main.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    // The @Mod class must have a public constructor taking exactly an IEventBus
                    // and a ModContainer; NeoForge also accepts other parameter lists, such as
                    // none or one with a Dist.
                    type.getConstructor(IEventBus.class, ModContainer.class).newInstance(MOD_BUS, container);
                }
            }
        }
        Language.load(new String(Main.class.getClassLoader().getResourceAsStream("assets/" + modId + "/lang/en_us.json").readAllBytes(), StandardCharsets.UTF_8));
        MOD_BUS.post(new RegisterEvent());
    }

    public static void gatherData(Path outputFolder) throws Exception {
        loadMod();
        DataGenerator generator = new DataGenerator(outputFolder);
        // Only the client data event is posted, so handlers of GatherDataEvent.Server never run
        // here, while NeoForge posts the server one for a server data run.
        MOD_BUS.post(new GatherDataEvent.Client(generator));
        generator.run();
        LOGGER.info("Data generation wrote {}", outputFolder);
    }

    public static void start(Path folder) throws Exception {
        serverFolder = folder;
        loadMod();
        container.loadConfigs(serverFolder);
        MOD_BUS.post(new FMLCommonSetupEvent());
        server = new MinecraftServer();
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        for (Item item : BuiltInRegistries.ITEM) {
            LOGGER.info("Item {} (stacks to {})", BuiltInRegistries.ITEM.getKey(item), item.getDefaultInstance().getMaxStackSize());
        }
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters());
            LOGGER.info("Creative tab {} \"{}\", icon {}: {}", BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab),
                    tab.getDisplayName().getString(), describe(tab.getIconItem()), tab.getDisplayItems().stream().map(Main::describe).toList());
        }
        LOGGER.info("Server started in {}; reading console lines", serverFolder.toAbsolutePath());
    }

    /** A chat line as a client shows it: colour codes dropped, then any click or hover. */
    public static String text(Component message) {
        Style style = message.getStyle();
        String text = message.getString().replaceAll("§.", "");
        if (style.getClickEvent() instanceof ClickEvent.RunCommand click) text += " <click: " + click.command() + ">";
        if (style.getHoverEvent() instanceof HoverEvent.ShowText hover) text += " <hover: " + text(hover.value()) + ">";
        return text;
    }

    private static String describe(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem()) + " x" + stack.getCount();
    }

    public static void execute(String line) {
        String[] words = line.trim().split("\\s+");
        ServerLevel level = server.overworld();
        try {
            // Like the host's config watcher, a changed config file takes effect before the next action.
            container.loadConfigs(serverFolder);
            switch (words[0]) {
                case "join" -> {
                    ServerPlayer player = new ServerPlayer(server, words[1]);
                    server.getPlayerList().getPlayers().add(player);
                    level.addFreshEntity(player);
                    NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
                }
                case "leave" -> {
                    ServerPlayer player = player(words[1]);
                    NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                    server.getPlayerList().getPlayers().remove(player);
                    level.getAllEntities().remove(player);
                }
                case "spawn" -> level.addFreshEntity(new LivingEntity(entityType(words[1]), level,
                        Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
                case "kill" -> {
                    EntityType<?> type = entityType(words[2]);
                    LivingEntity mob = (LivingEntity) level.getAllEntities().stream().filter(entity -> entity.getType() == type)
                            .findFirst().orElse(new LivingEntity(type, level, 0, 0, 0));
                    level.getAllEntities().remove(mob);
                    // If no entity of that type is in the level, a new one is made just for the
                    // death event, where the game only posts deaths of entities that were in the
                    // level.
                    NeoForge.EVENT_BUS.post(new LivingDeathEvent(mob, new DamageSource(player(words[1]))));
                }
                case "use" -> {
                    ServerPlayer player = player(words[1]);
                    Item item = item(words[2]);
                    ItemStack stack = player.getInventory().getNonEquipmentItems().stream()
                            .filter(held -> !held.isEmpty() && held.getItem() == item).findFirst()
                            .orElseThrow(() -> new IllegalArgumentException(words[1] + " holds no " + words[2]));
                    NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, stack));
                }
                case "tooltip" -> {
                    Item item = item(words[1]);
                    Identifier id = BuiltInRegistries.ITEM.getKey(item);
                    List<Component> lines = new ArrayList<>(List.of(Component.translatable("item." + id.namespace() + "." + id.getPath())));
                    NeoForge.EVENT_BUS.post(new ItemTooltipEvent(new ItemStack(item), lines));
                    lines.forEach(tooltipLine -> System.out.println("  " + text(tooltipLine)));
                }
                case "tick" -> {
                    // Each tick posts only ServerTickEvent.Post; the game also posts
                    // ServerTickEvent.Pre before it, so handlers of Pre never run here.
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
                }
                case "show" -> {
                    ServerPlayer player = player(words[1]);
                    System.out.println(words[1] + " holds " + player.getInventory().getNonEquipmentItems().stream()
                            .filter(stack -> !stack.isEmpty()).map(Main::describe).toList());
                    for (ServerBossEvent bar : player.getBossBars()) {
                        System.out.printf("%s sees bar \"%s\" %.2f %s%n", words[1], text(bar.getName()), bar.getProgress(), bar.getColor());
                    }
                }
                case "entities" -> {
                    for (Entity entity : level.getAllEntities()) {
                        if (entity instanceof LivingEntity mob && !(entity instanceof Player)) {
                            System.out.printf("%s at %.1f %.1f %.1f effects %s%n", BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()),
                                    mob.getX(), mob.getY(), mob.getZ(), mob.getActiveEffects());
                        }
                    }
                }
                default -> {
                    if (words[0].isEmpty() || words[0].startsWith("#")) return;
                    if (words.length < 2 || !words[1].startsWith("/")) throw new IllegalArgumentException("Unknown console line: " + line);
                    server.getCommands().performPrefixedCommand(player(words[0]).createCommandSourceStack(),
                            line.trim().substring(words[0].length()).trim());
                }
            }
        } catch (RuntimeException e) {
            System.out.println("! " + e.getMessage());
        }
    }

    private static ServerPlayer player(String name) {
        return server.getPlayerList().getPlayers().stream().filter(player -> player.getScoreboardName().equals(name))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("No player " + name + " is online"));
    }

    private static EntityType<?> entityType(String name) {
        return BuiltInRegistries.ENTITY_TYPE.getOptional(Identifier.parse(name))
                .orElseThrow(() -> new IllegalArgumentException("Unknown entity type " + name));
    }

    private static Item item(String name) {
        for (Item item : BuiltInRegistries.ITEM) {
            Identifier id = BuiltInRegistries.ITEM.getKey(item);
            if (id.toString().equals(name) || id.getPath().equals(name)) return item;
        }
        throw new IllegalArgumentException("Unknown item " + name);
    }
}
