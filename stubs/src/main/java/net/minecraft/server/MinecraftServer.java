// Stand-in for Minecraft (not the game): the integrated server. It shares the client's thread, so a task
// runs at once.
package net.minecraft.server;

public class MinecraftServer {
    public void execute(Runnable task) {
        task.run();
    }
}
