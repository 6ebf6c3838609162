// Stand-in for Minecraft (not the game): the server's side of a player, with an inventory; what it drops
// stays at its feet.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer {
    public final MinecraftServer server;
    private final UUID uuid;
    private final Inventory inventory = new Inventory();
    private final List<ItemStack> dropped = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, UUID uuid) {
        this.server = server;
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void drop(ItemStack stack, boolean throwRandomly, Prediction prediction) {
        dropped.add(stack);
    }

    public List<ItemStack> getDropped() {
        return dropped;
    }
}
