// Stand-in for Minecraft's ItemModelGenerators: the item models asked for, by item.
package net.minecraft.client.data.models;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.world.item.Item;

public class ItemModelGenerators {
    final Map<Item, ModelTemplate> models = new LinkedHashMap<>();

    public void generateFlatItem(Item item, ModelTemplate template) {
        models.put(item, template);
    }
}
