// Stand-in for the game server's API.
package com.hypixel.hytale.server.core.inventory.container;

import com.hypixel.hytale.server.core.inventory.ItemStack;
import com.hypixel.hytale.server.core.inventory.transaction.SlotTransaction;

public class ItemContainer {
    private final ItemStack[] slots;

    public ItemContainer(int capacity) {
        this.slots = new ItemStack[capacity];
    }

    public ItemStack getItemStack(short slot) {
        return slots[slot];
    }

    public SlotTransaction setItemStackForSlot(short slot, ItemStack stack) {
        slots[slot] = stack;
        return new SlotTransaction(true, slot, stack);
    }

    public void removeItemStackFromSlot(short slot, int quantity) {
        int left = slots[slot].getQuantity() - quantity;
        slots[slot] = left > 0 ? new ItemStack(slots[slot].getItemId(), left) : null;
    }

    /** Puts the stack into the first empty slot; fails when none is free. */
    public SlotTransaction addItemStack(ItemStack stack) {
        for (short slot = 0; slot < slots.length; slot++) {
            if (slots[slot] == null || slots[slot].isEmpty()) {
                return setItemStackForSlot(slot, stack);
            }
        }
        return new SlotTransaction(false, (short) -1, null);
    }
}
