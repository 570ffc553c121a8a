// Stand-in for the game server's API.
package com.hypixel.hytale.server.core.event.events.ecs;

import com.hypixel.hytale.server.core.inventory.container.ItemContainer;

public record InventoryChangeEvent(ItemContainer itemContainer, Object transaction) {
    public ItemContainer getItemContainer() {
        return itemContainer;
    }

    public Object getTransaction() {
        return transaction;
    }
}
