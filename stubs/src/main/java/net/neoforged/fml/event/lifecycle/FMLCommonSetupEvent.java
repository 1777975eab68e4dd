// Stand-in for NeoForge's FMLCommonSetupEvent, posted on the mod bus after the config is read.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
