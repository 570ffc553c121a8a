// Stand-in for the game server's API.
package com.hypixel.hytale.component.query;

public interface Query<ECS> {
}
