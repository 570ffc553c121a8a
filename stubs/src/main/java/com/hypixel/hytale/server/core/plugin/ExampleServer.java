// Example that does the game server's part: loads the plugin named by manifest.json and sends it events.
package com.hypixel.hytale.server.core.plugin;

import com.google.gson.JsonParser;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.server.core.asset.type.item.config.CraftingRecipe;
import com.hypixel.hytale.server.core.event.events.ecs.CraftRecipeEvent;
import com.hypixel.hytale.server.core.event.events.ecs.InventoryChangeEvent;
import com.hypixel.hytale.server.core.inventory.ItemStack;
import com.hypixel.hytale.server.core.inventory.MaterialQuantity;
import com.hypixel.hytale.server.core.inventory.container.ItemContainer;
import com.hypixel.hytale.server.core.inventory.container.ItemStackItemContainer;
import com.hypixel.hytale.server.core.universe.world.World;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Arrays;

public class ExampleServer {
    public static void main(String[] args) throws Exception {
        String main;
        try (var manifest = new InputStreamReader(ExampleServer.class.getResourceAsStream("/manifest.json"))) {
            main = JsonParser.parseReader(manifest).getAsJsonObject().get("Main").getAsString();
        }
        World world = new World();
        Store<EntityStore> store = new Store<>(new EntityStore(world));
        JavaPlugin plugin = (JavaPlugin) Class.forName(main).getConstructor(JavaPluginInit.class)
                .newInstance(new JavaPluginInit(Path.of(args[0]), store));
        plugin.setup();

        for (String itemId : Arrays.copyOfRange(args, 1, args.length)) {
            var craft = new CraftRecipeEvent.Pre(new CraftingRecipe(new MaterialQuantity(itemId)));
            store.invoke(craft);
            System.out.println("craft " + itemId + ": " + (craft.isCancelled() ? "cancelled" : "allowed"));

            ItemContainer inventory = new ItemContainer(4);
            ItemStackItemContainer backpack = new ItemStackItemContainer(4, inventory);
            store.invoke(new InventoryChangeEvent(backpack,
                    backpack.setItemStackForSlot((short) 0, new ItemStack(itemId, 1))));
            world.tick();
            System.out.println("backpack slot 0: " + backpack.getItemStack((short) 0)
                    + ", inventory slot 0: " + inventory.getItemStack((short) 0));
        }
    }
}
