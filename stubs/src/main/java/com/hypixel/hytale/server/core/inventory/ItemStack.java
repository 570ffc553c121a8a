// Stand-in for the game server's API.
package com.hypixel.hytale.server.core.inventory;

public record ItemStack(String itemId, int quantity) {
    public String getItemId() {
        return itemId;
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean isEmpty() {
        return quantity <= 0;
    }
}
