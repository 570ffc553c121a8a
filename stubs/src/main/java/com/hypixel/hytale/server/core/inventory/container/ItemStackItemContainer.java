// Stand-in for the game server's API.
package com.hypixel.hytale.server.core.inventory.container;

public class ItemStackItemContainer extends ItemContainer {
    private final ItemContainer parentContainer;

    public ItemStackItemContainer(int capacity, ItemContainer parentContainer) {
        super(capacity);
        this.parentContainer = parentContainer;
    }

    public ItemContainer getParentContainer() {
        return parentContainer;
    }
}
