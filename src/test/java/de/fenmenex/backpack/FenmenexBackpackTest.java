/*
 * Tests the backpack plugin against the stub server. Each test may write a config.json into a
 * temporary data directory and then runs setup. It then drives the plugin's registered systems by
 * invoking crafting and inventory-change events on a shared store and by advancing the world with
 * tick. The fixture wires one world into the store's external data and makes a two-slot backpack
 * container whose parent is a two-slot inventory.
 */
package de.fenmenex.backpack;

import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.server.core.asset.type.item.config.CraftingRecipe;
import com.hypixel.hytale.server.core.event.events.ecs.CraftRecipeEvent;
import com.hypixel.hytale.server.core.event.events.ecs.InventoryChangeEvent;
import com.hypixel.hytale.server.core.inventory.ItemStack;
import com.hypixel.hytale.server.core.inventory.MaterialQuantity;
import com.hypixel.hytale.server.core.inventory.container.ItemContainer;
import com.hypixel.hytale.server.core.inventory.container.ItemStackItemContainer;
import com.hypixel.hytale.server.core.plugin.JavaPluginInit;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;

import static de.fenmenex.backpack.FenmenexBackpack.ITEM_ID;
import static org.junit.jupiter.api.Assertions.*;

class FenmenexBackpackTest {
    /**
     * JUnit gives each test a new empty directory, so a config.json written by one test never
     * reaches another.
     */
    @TempDir
    Path dir;
    final World world = new World();
    final Store<EntityStore> store = new Store<>(new EntityStore(world));
    final ItemContainer inventory = new ItemContainer(2);
    /**
     * The parent link is where the tests expect a backpack moved out of this container to land.
     */
    final ItemStackItemContainer backpack = new ItemStackItemContainer(2, inventory);

    void start(String config) throws Exception {
        if (config != null) {
            Files.writeString(dir.resolve("config.json"), config);
        }
        new FenmenexBackpack(new JavaPluginInit(dir, store)).setup();
    }

    /**
     * Builds a recipe with one output per given item id. It invokes the Pre event through the
     * store so that every system registered for that event type sees it, then reports whether any
     * of them cancelled it.
     */
    boolean craftCancelled(String... outputs) {
        var event = new CraftRecipeEvent.Pre(new CraftingRecipe(
                java.util.Arrays.stream(outputs).map(MaterialQuantity::new).toArray(MaterialQuantity[]::new)));
        store.invoke(event);
        return event.isCancelled();
    }

    /**
     * Changes the slot first and then fires the event carrying the resulting transaction, so
     * handlers see the container already holding the new stack.
     */
    void put(ItemContainer container, int slot, String itemId) {
        store.invoke(new InventoryChangeEvent(container,
                container.setItemStackForSlot((short) slot, new ItemStack(itemId, 1))));
    }

    @Test
    void withoutConfigDefaultsAreWrittenAndCraftingIsLeftAlone() throws Exception {
        start(null);
        // Matches the exact spacing after the colon, so a change in how the defaults are formatted
        // fails this check.
        assertTrue(Files.readString(dir.resolve("config.json")).contains("\"craftingEnabled\": true"));
        assertFalse(craftCancelled(ITEM_ID));
    }

    @Test
    void emptyOrBrokenConfigKeepsDefaultsAndIsNotRewritten() throws Exception {
        // The first call meets malformed JSON and the second an empty file; the final check
        // expects the plugin to leave the empty file as it is rather than write defaults over it.
        start("{");
        start("");
        assertFalse(craftCancelled(ITEM_ID));
        assertEquals("", Files.readString(dir.resolve("config.json")));
    }

    @Test
    void disabledCraftingCancelsOnlyRecipesWithBackpackOutput() throws Exception {
        start("{\"craftingEnabled\": false}");
        // One backpack output among other outputs is enough to cancel the recipe.
        assertTrue(craftCancelled("Stick", ITEM_ID));
        assertFalse(craftCancelled("Stick"));
    }

    @Test
    void backpackInBackpackReturnsToParentAfterTick() throws Exception {
        start(null);
        put(backpack, 1, "Stick");
        put(backpack, 0, ITEM_ID);
        // The backpack is still nested before the tick, so the move must be queued on the world
        // rather than done inside the event handler.
        assertEquals(ITEM_ID, backpack.getItemStack((short) 0).getItemId());
        world.tick();
        assertNull(backpack.getItemStack((short) 0));
        assertEquals(ITEM_ID, inventory.getItemStack((short) 0).getItemId());
        assertEquals("Stick", backpack.getItemStack((short) 1).getItemId());
        // With inventory slot 0 holding the earlier backpack and slot 1 holding a Stick, the
        // parent is full, so the second backpack is expected to stay put.
        put(inventory, 1, "Stick");
        put(backpack, 0, ITEM_ID);
        world.tick();
        assertEquals(ITEM_ID, backpack.getItemStack((short) 0).getItemId());
    }

    @Test
    void backpackInOrdinaryContainerOrSlotChangedBeforeTickIsLeftAlone() throws Exception {
        start(null);
        put(inventory, 0, ITEM_ID);
        put(backpack, 0, ITEM_ID);
        put(backpack, 1, ITEM_ID);
        // These direct changes fire no events and happen after the handlers ran but before the
        // tick. The queued work must therefore find slot 0 empty and slot 1 holding a Stick, and
        // leave both alone.
        backpack.setItemStackForSlot((short) 0, null);
        backpack.setItemStackForSlot((short) 1, new ItemStack("Stick", 1));
        world.tick();
        assertEquals(ITEM_ID, inventory.getItemStack((short) 0).getItemId());
        // Slot 1 of the parent staying empty shows that nothing from the changed backpack slots
        // was added to the parent.
        assertNull(inventory.getItemStack((short) 1));
        assertEquals("Stick", backpack.getItemStack((short) 1).getItemId());
    }
}
