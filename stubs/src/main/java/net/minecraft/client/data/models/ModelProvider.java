// Stand-in for Minecraft's ModelProvider: writes each flat item model and its item definition.
package net.minecraft.client.data.models;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public abstract class ModelProvider implements DataProvider {
    private final PackOutput output;

    protected ModelProvider(PackOutput output, String modId) {
        this.output = output;
    }

    protected abstract void registerModels(BlockModelGenerators blockModels, ItemModelGenerators itemModels);

    protected abstract Stream<Holder<Block>> getKnownBlocks();

    protected abstract Stream<Holder<Item>> getKnownItems();

    @Override
    public void run() throws IOException {
        ItemModelGenerators itemModels = new ItemModelGenerators();
        registerModels(new BlockModelGenerators(), itemModels);
        // Checks items only; the game's provider also fails on a known block with no block state.
        for (Holder<Item> item : getKnownItems().toList()) {
            if (!itemModels.models.containsKey(item.value())) {
                throw new IllegalStateException("Missing item model for " + item.getRegisteredName());
            }
        }
        for (Map.Entry<Item, ModelTemplate> model : itemModels.models.entrySet()) {
            Identifier id = BuiltInRegistries.ITEM.getKey(model.getKey());
            String modelId = id.namespace() + ":item/" + id.getPath();
            write("models/item", id, "{\"parent\":\"" + model.getValue().parent() + "\",\"textures\":{\"layer0\":\"" + modelId + "\"}}");
            write("items", id, "{\"model\":{\"type\":\"minecraft:model\",\"model\":\"" + modelId + "\"}}");
        }
    }

    /**
     * Writes straight to disk; the game writes through a hash cache that skips unchanged files.
     */
    private void write(String folder, Identifier id, String json) throws IOException {
        Path file = output.getOutputFolder().resolve("assets/" + id.namespace() + "/" + folder + "/" + id.getPath() + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
    }
}
