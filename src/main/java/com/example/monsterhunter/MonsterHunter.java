/*
 * Mod entry point that wires everything together when the mod is constructed. The item and
 * creative tab registers are attached to the mod bus, and the game listeners and this instance go
 * on the NeoForge bus. The common config is also registered here. At runtime the server lifecycle
 * drives GameManager: server start hands it the server and reloads Config, every server tick calls
 * onTick, and player login and logout are forwarded to it.
 */
package com.example.monsterhunter;

import com.example.monsterhunter.datagen.ModDataGenerators;
import com.mojang.logging.LogUtils;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(MonsterHunter.MODID)
public class MonsterHunter {
    public static final String MODID = "monsterhunter";
    public static final Logger LOGGER = LogUtils.getLogger();

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, MODID);

    // ==================== 道具注册 ====================
    public static final DeferredItem<Item> HUNTER_GUIDE = ITEMS.registerSimpleItem(
            "hunter_guide",
            (properties) -> properties.stacksTo(1));

    /**
     * Stacks to 16, while the guide stacks to one.
     */
    public static final DeferredItem<Item> DETECTION_EYE = ITEMS.registerSimpleItem(
            "detection_eye",
            (properties) -> properties.stacksTo(16));

    // ==================== 创造模式标签页 ====================
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> EXAMPLE_TAB =
            CREATIVE_MODE_TABS.register("example_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.monsterhunter"))
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .icon(() -> HUNTER_GUIDE.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // The tab lists the guide and then the eye, uses the guide as its icon,
                        // and is placed after the combat tab. The get() calls run only when the
                        // tab is built, after the items exist.
                        output.accept(HUNTER_GUIDE.get());
                        output.accept(DETECTION_EYE.get());
                    }).build());

    /**
     * The deferred registers must be attached to the mod bus here, during construction, so their
     * entries are added when the registry events fire. Lookups through get() are only valid after
     * that point.
     */
    public MonsterHunter(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);

        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);

        // Subscribes this instance's @SubscribeEvent methods to the game bus. Three separate
        // listener objects go on the same bus, while the data generators go on the mod bus.
        NeoForge.EVENT_BUS.register(this);
        NeoForge.EVENT_BUS.register(new HuntListener());
        NeoForge.EVENT_BUS.register(new HunterGuideListener());
        NeoForge.EVENT_BUS.register(new DetectionEyeListener());
        modEventBus.register(new ModDataGenerators());

        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("Monster Hunter Plugin initialized!");
        LOGGER.info("Win Score: {}", Config.WIN_SCORE.getAsInt());
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        // ServerStartingEvent fires before the first server tick, so GameManager already holds the
        // server when onTick first runs. Config is re-read on every server start.
        GameManager.setServer(event.getServer());
        Config.reload();
        LOGGER.info("Server starting - Monster Hunter Plugin ready");
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        MHCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        // The Post variant fires after the server has processed the tick.
        GameManager.onTick();
    }

    @SubscribeEvent
    public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Both conditions are required. A player who logs in while no game is running, or
            // while mid-game joining is disabled, is not passed to GameManager.
            if (GameManager.isGameRunning() && Config.ALLOW_JOIN_MIDGAME.getAsBoolean()) {
                GameManager.onPlayerJoin(player);
            }
        }
    }

    @SubscribeEvent
    public void onPlayerLeave(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Leaving is forwarded whatever the game state.
            GameManager.onPlayerLeave(player);
        }
    }
}
