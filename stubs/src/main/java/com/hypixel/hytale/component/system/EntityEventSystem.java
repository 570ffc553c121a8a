// Stand-in for the game server's API.
package com.hypixel.hytale.component.system;

import com.hypixel.hytale.component.ArchetypeChunk;
import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.component.dependency.Dependency;
import com.hypixel.hytale.component.query.Query;

import java.util.Set;

public abstract class EntityEventSystem<ECS, E> {
    private final Class<E> eventType;

    protected EntityEventSystem(Class<E> eventType) {
        this.eventType = eventType;
    }

    public Class<E> getEventType() {
        return eventType;
    }

    public abstract Query<ECS> getQuery();

    public abstract Set<Dependency<ECS>> getDependencies();

    public abstract void handle(int index, ArchetypeChunk<ECS> archetypeChunk, Store<ECS> store,
                                CommandBuffer<ECS> commandBuffer, E event);
}
