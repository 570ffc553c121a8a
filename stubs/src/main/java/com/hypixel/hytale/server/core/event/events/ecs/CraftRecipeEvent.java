// Stand-in for the game server's API.
package com.hypixel.hytale.server.core.event.events.ecs;

import com.hypixel.hytale.server.core.asset.type.item.config.CraftingRecipe;

public class CraftRecipeEvent {
    public static class Pre {
        private final CraftingRecipe craftedRecipe;
        private boolean cancelled;

        public Pre(CraftingRecipe craftedRecipe) {
            this.craftedRecipe = craftedRecipe;
        }

        public CraftingRecipe getCraftedRecipe() {
            return craftedRecipe;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }
    }
}
