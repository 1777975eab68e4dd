/*
 * Adds the mod's model provider to client data generation, so item model files get written during
 * a datagen run.
 */
package com.example.monsterhunter.datagen;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.data.event.GatherDataEvent;

public class ModDataGenerators {

    @SubscribeEvent
    public void gatherData(GatherDataEvent.Client event) {
        event.addProvider(
                new ModModelProvider(event.getGenerator().getPackOutput())
        );
    }
}
