// Stand-in for the game server's API.
package com.hypixel.hytale.server.core.universe.world;

import java.util.ArrayDeque;
import java.util.Queue;

public class World {
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    /** Queues the task for the world thread, which runs it on the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
    }
}
