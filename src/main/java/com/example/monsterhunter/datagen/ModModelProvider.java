/*
 * Generates simple flat models for the mod's two items and declares which blocks and items the
 * generated output must cover. The base provider runs registerModels, then compares the models
 * produced against the known-block and known-item streams.
 */
package com.example.monsterhunter.datagen;

import com.example.monsterhunter.MonsterHunter;

import java.util.stream.Stream;

import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.client.data.models.ModelProvider;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.minecraft.core.Holder;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ModModelProvider extends ModelProvider {

public ModModelProvider(PackOutput output) {
    super(output, MonsterHunter.MODID);
}

@Override
protected void registerModels(BlockModelGenerators blockModels,
                              ItemModelGenerators itemModels) {
    // FLAT_ITEM renders the item as a single flat texture layer; value() resolves the holder to
    // the registered item.
    itemModels.generateFlatItem(MonsterHunter.HUNTER_GUIDE.value(), ModelTemplates.FLAT_ITEM);
    itemModels.generateFlatItem(MonsterHunter.DETECTION_EYE.value(), ModelTemplates.FLAT_ITEM);
}

@Override
protected Stream<Holder<Block>> getKnownBlocks() {
    // No custom blocks yet — add entries here when you create blocks
    return Stream.empty();
}

@Override
protected Stream<Holder<Item>> getKnownItems() {
    // Each item listed here needs a model from registerModels, so adding an item means adding both
    // entries.
    return Stream.of(MonsterHunter.HUNTER_GUIDE,
            MonsterHunter.DETECTION_EYE);
}
}
