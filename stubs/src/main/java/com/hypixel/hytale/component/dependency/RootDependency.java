// Stand-in for the game server's API.
package com.hypixel.hytale.component.dependency;

import java.util.Set;

public class RootDependency<ECS> implements Dependency<ECS> {
    public static <ECS> Set<Dependency<ECS>> lastSet() {
        return Set.of(new RootDependency<>());
    }
}
