// Stand-in for the game server's API.
package com.hypixel.hytale.server.core.inventory.transaction;

import com.hypixel.hytale.server.core.inventory.ItemStack;

public record SlotTransaction(boolean succeeded, short slot, ItemStack slotAfter) {
    public short getSlot() {
        return slot;
    }

    public ItemStack getSlotAfter() {
        return slotAfter;
    }
}
