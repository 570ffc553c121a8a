/*
 * Blocks a backpack item from being crafted when the config turns crafting off, and keeps a
 * backpack from staying inside a container held by an item stack. The constructor stores the
 * plugin in a static field, then setup reads config.json before registering two entity-event
 * systems. The craft system reads the config through that static field and cancels recipes that
 * produce the item. The inventory system reacts to successful slot changes and queues a task on
 * the world thread that moves the backpack to the parent container.
 */
package de.fenmenex.backpack;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.hypixel.hytale.component.Archetype;
import com.hypixel.hytale.component.ArchetypeChunk;
import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.component.dependency.Dependency;
import com.hypixel.hytale.component.dependency.RootDependency;
import com.hypixel.hytale.component.query.Query;
import com.hypixel.hytale.component.system.EntityEventSystem;
import com.hypixel.hytale.server.core.asset.type.item.config.CraftingRecipe;
import com.hypixel.hytale.server.core.event.events.ecs.CraftRecipeEvent;
import com.hypixel.hytale.server.core.event.events.ecs.InventoryChangeEvent;
import com.hypixel.hytale.server.core.inventory.ItemStack;
import com.hypixel.hytale.server.core.inventory.MaterialQuantity;
import com.hypixel.hytale.server.core.inventory.container.ItemContainer;
import com.hypixel.hytale.server.core.inventory.container.ItemStackItemContainer;
import com.hypixel.hytale.server.core.inventory.transaction.SlotTransaction;
import com.hypixel.hytale.server.core.plugin.JavaPlugin;
import com.hypixel.hytale.server.core.plugin.JavaPluginInit;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class FenmenexBackpack extends JavaPlugin {
    public static final String ITEM_ID = "FenmenexBackpack";
    /**
     * Static handle set by the constructor; the nested systems are static and have no plugin
     * reference, so the craft system reads the config through this, and while it is null crafting
     * is allowed.
     */
    private static FenmenexBackpack INSTANCE;

    public static class Config {
        /**
         * Gson builds Config through its no-arg constructor, so a JSON file that omits this field
         * keeps the default true.
         */
        public boolean craftingEnabled = true;
    }

    /**
     * Replaced by loadConfig only when parsing returns a non-null object; otherwise these defaults
     * stay in effect.
     */
    private Config config = new Config();

    public FenmenexBackpack(@Nonnull JavaPluginInit init) {
        super(init);
        INSTANCE = this;
    }

    @Override
    protected void setup() {
        // Runs before the systems are registered, so the craft handler reads the loaded config
        // rather than the defaults.
        loadConfig();
        this.getEntityStoreRegistry().registerSystem(new CraftBlockSystem());
        this.getEntityStoreRegistry().registerSystem(new RecursionBlockSystem());
    }

    private void loadConfig() {
        Path dataDir = this.getDataDirectory();
        Path configFile = dataDir.resolve("config.json");
        Gson gson = new GsonBuilder().setPrettyPrinting().create();

        try {
            if (Files.exists(configFile)) {
                // Uses the platform default charset, matching the write below; an empty file makes
                // Gson return null, which keeps the defaults.
                Config loaded = gson.fromJson(new String(Files.readAllBytes(configFile)), Config.class);
                if (loaded != null) {
                    this.config = loaded;
                }
            } else {
                // On first run the defaults are written out so the file exists to edit; if this
                // fails, the catch below keeps the in-memory defaults.
                Files.createDirectories(dataDir);
                Files.write(configFile, gson.toJson(this.config).getBytes());
            }
        } catch (IOException | JsonParseException ignored) {
            // Use defaults if config can't be loaded
        }
    }

    /**
     * Checks if an ItemStack is a Fenmenex Backpack.
     *
     * @param stack The ItemStack to check
     * @return true if the stack is a Fenmenex Backpack
     */
    private static boolean isBackpack(ItemStack stack) {
        return stack != null && !stack.isEmpty() && ITEM_ID.equals(stack.getItemId());
    }

    public static class CraftBlockSystem extends EntityEventSystem<EntityStore, CraftRecipeEvent.Pre> {
        public CraftBlockSystem() {
            super(CraftRecipeEvent.Pre.class);
        }

        @Override
        @Nullable
        public Query<EntityStore> getQuery() {
            return Archetype.empty();
        }

        @Override
        @Nonnull
        public Set<Dependency<EntityStore>> getDependencies() {
            return RootDependency.lastSet();
        }

        @Override
        public void handle(int i, @Nonnull ArchetypeChunk<EntityStore> archetypeChunk, @Nonnull Store<EntityStore> store,
                           @Nonnull CommandBuffer<EntityStore> commandBuffer, @Nonnull CraftRecipeEvent.Pre event) {
            // Guard: Check if plugin is initialized and crafting is disabled
            if (FenmenexBackpack.INSTANCE == null || FenmenexBackpack.INSTANCE.config.craftingEnabled) {
                return;
            }

            // A missing recipe or output list leaves the event untouched, so the craft goes ahead.
            CraftingRecipe recipe = event.getCraftedRecipe();
            if (recipe == null) {
                return;
            }

            MaterialQuantity[] outputs = recipe.getOutputs();
            if (outputs == null) {
                return;
            }

            // One matching output cancels the whole craft: for outputs [X, FenmenexBackpack] the
            // loop cancels at the second entry, and break skips any remaining outputs.
            for (MaterialQuantity output : outputs) {
                if (output != null && ITEM_ID.equals(output.getItemId())) {
                    event.setCancelled(true);
                    break;
                }
            }
        }
    }

    public static class RecursionBlockSystem extends EntityEventSystem<EntityStore, InventoryChangeEvent> {
        public RecursionBlockSystem() {
            super(InventoryChangeEvent.class);
        }

        @Override
        @Nullable
        public Query<EntityStore> getQuery() {
            return Archetype.empty();
        }

        @Override
        @Nonnull
        public Set<Dependency<EntityStore>> getDependencies() {
            return RootDependency.lastSet();
        }

        @Override
        public void handle(int i, @Nonnull ArchetypeChunk<EntityStore> archetypeChunk, @Nonnull Store<EntityStore> store,
                           @Nonnull CommandBuffer<EntityStore> commandBuffer, @Nonnull InventoryChangeEvent event) {
            ItemContainer container = event.getItemContainer();
            // Only containers backed by an item stack are handled; every other inventory change is
            // ignored here.
            if (!(container instanceof ItemStackItemContainer itemContainer)) {
                return;
            }

            // Only process if transaction was successful
            if (!(event.getTransaction() instanceof SlotTransaction transaction) || !transaction.succeeded()) {
                return;
            }

            // Checks what the slot holds after the change, so placing a backpack passes, while
            // taking one out leaves the slot empty and fails isBackpack.
            ItemStack slotAfter = transaction.getSlotAfter();
            if (!isBackpack(slotAfter)) {
                return;
            }

            // Get the slot to clear after processing
            short slot = transaction.getSlot();

            // Get the world from the entity store data for proper thread execution
            World world = store.getExternalData().getWorld();
            // With no world nothing is queued and the backpack stays where it was placed.
            if (world == null) {
                return;
            }

            // Execute outside of mutation context to avoid recursion
            world.execute(() -> {
                try {
                    // Get the item stack from the specific slot
                    ItemStack stackInSlot = itemContainer.getItemStack(slot);
                    if (!isBackpack(stackInSlot)) {
                        return;
                    }

                    // Return the backpack to the parent inventory
                    ItemContainer parentContainer = itemContainer.getParentContainer();
                    // With a parent, the backpack is removed only after the parent accepted it, so
                    // a full parent leaves it in the slot; with no parent it is removed without
                    // being placed anywhere, using the quantity read above.
                    if (parentContainer == null || parentContainer.addItemStack(stackInSlot).succeeded()) {
                        // Remove the backpack from the backpack's own slot
                        itemContainer.removeItemStackFromSlot(slot, stackInSlot.getQuantity());
                    }
                } catch (Exception ignored) {
                    // Safely ignore any exceptions during inventory manipulation
                }
            });
        }
    }
}
