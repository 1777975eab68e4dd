// Stand-in for Minecraft's CreativeModeTabs: the vanilla tab the mod's tab is placed after.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> COMBAT =
            new ResourceKey<>(Identifier.parse("creative_mode_tab"), Identifier.parse("combat"));
}
