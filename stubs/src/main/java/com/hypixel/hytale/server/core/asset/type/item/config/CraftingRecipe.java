// Stand-in for the game server's API.
package com.hypixel.hytale.server.core.asset.type.item.config;

import com.hypixel.hytale.server.core.inventory.MaterialQuantity;

public record CraftingRecipe(MaterialQuantity... outputs) {
    public MaterialQuantity[] getOutputs() {
        return outputs;
    }
}
