// Stand-in for Minecraft's Inventory: stacks that merge up to their size.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final List<ItemStack> items = new ArrayList<>();

    public boolean add(ItemStack stack) {
        for (ItemStack slot : items) {
            int room = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
            if (slot.getItem() == stack.getItem() && room > 0) {
                slot.grow(room);
                stack.shrink(room);
            }
        }
        if (!stack.isEmpty()) items.add(stack);
        // This stub always returns true, while the game's Inventory has fixed slots and returns
        // false when a stack does not fit.
        return true;
    }

    public boolean contains(ItemStack stack) {
        return items.stream().anyMatch(slot -> !slot.isEmpty() && slot.getItem() == stack.getItem());
    }

    public void clearContent() {
        items.clear();
    }

    public List<ItemStack> getNonEquipmentItems() { return items; }
}
