// Stand-in for Minecraft's BuiltInRegistries: the game is not served here. Holds the vanilla entity types of a plain server and whatever the mod registers.
package net.minecraft.core.registries;

import java.util.Arrays;
import java.util.stream.Collectors;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final Registry<Registry<?>> REGISTRY = new Registry<>();
    public static final Registry<Block> BLOCK = create(Registries.BLOCK);
    public static final Registry<Item> ITEM = create(Registries.ITEM);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.CREATIVE_MODE_TAB);
    /**
     * Holds only the few vanilla entity types listed below, and unlike the game this registry is
     * not entered into REGISTRY.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();

    static {
        String[] categories = {"MONSTER zombie skeleton creeper spider ender_dragon wither warden",
                "CREATURE cow pig sheep chicken", "AMBIENT bat", "WATER_AMBIENT cod", "WATER_CREATURE squid",
                "AXOLOTLS axolotl", "MISC player item arrow"};
        for (String line : categories) {
            String[] words = line.split(" ");
            for (String path : Arrays.copyOfRange(words, 1, words.length)) {
                String englishName = Arrays.stream(path.split("_"))
                        .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1))
                        .collect(Collectors.joining(" "));
                ENTITY_TYPE.register(Identifier.parse(path),
                        new EntityType<>(MobCategory.valueOf(words[0]), !path.equals("player"), englishName));
            }
        }
    }

    private static <T> Registry<T> create(ResourceKey<Registry<T>> key) {
        Registry<T> registry = new Registry<>();
        REGISTRY.register(key.location(), registry);
        return registry;
    }
}
