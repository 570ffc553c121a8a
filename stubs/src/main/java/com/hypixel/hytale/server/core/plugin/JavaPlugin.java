// Stand-in for the game server's API.
package com.hypixel.hytale.server.core.plugin;

import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.nio.file.Path;

public abstract class JavaPlugin {
    private final JavaPluginInit init;

    protected JavaPlugin(JavaPluginInit init) {
        this.init = init;
    }

    protected void setup() {
    }

    public Path getDataDirectory() {
        return init.dataDirectory();
    }

    public Store<EntityStore> getEntityStoreRegistry() {
        return init.entityStore();
    }
}
