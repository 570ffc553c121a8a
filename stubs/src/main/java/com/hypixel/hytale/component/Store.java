// Stand-in for the game server's API.
package com.hypixel.hytale.component;

import com.hypixel.hytale.component.system.EntityEventSystem;

import java.util.ArrayList;
import java.util.List;

public class Store<ECS> {
    private final ECS externalData;
    private final List<EntityEventSystem<ECS, ?>> systems = new ArrayList<>();

    public Store(ECS externalData) {
        this.externalData = externalData;
    }

    public ECS getExternalData() {
        return externalData;
    }

    public void registerSystem(EntityEventSystem<ECS, ?> system) {
        systems.add(system);
    }

    /** Hands the event to each registered system whose event class it is an instance of. */
    public <E> void invoke(E event) {
        for (EntityEventSystem<ECS, ?> system : systems) {
            if (system.getEventType().isInstance(event)) {
                @SuppressWarnings("unchecked")
                EntityEventSystem<ECS, E> matching = (EntityEventSystem<ECS, E>) system;
                matching.handle(0, new ArchetypeChunk<>(), this, new CommandBuffer<>(), event);
            }
        }
    }
}
