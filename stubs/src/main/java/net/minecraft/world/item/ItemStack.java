// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public final class ItemStack {
    private final Item item;
    private int count = 1;

    public ItemStack(Holder<Item> item) {
        this(item.value());
    }

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() { return item; }
    public int getCount() { return count; }
    public int getMaxStackSize() { return item.maxStackSize; }
    public boolean isEmpty() { return count <= 0; }
    public void grow(int amount) { count += amount; }
    public void shrink(int amount) { count -= amount; }

    /**
     * This stub ignores the entity, while the game skips the shrink when the entity is a
     * creative-mode player.
     */
    public void consume(int amount, LivingEntity entity) {
        shrink(amount);
    }
}
