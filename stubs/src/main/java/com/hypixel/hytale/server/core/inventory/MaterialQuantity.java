// Stand-in for the game server's API.
package com.hypixel.hytale.server.core.inventory;

public record MaterialQuantity(String itemId) {
    public String getItemId() {
        return itemId;
    }
}
