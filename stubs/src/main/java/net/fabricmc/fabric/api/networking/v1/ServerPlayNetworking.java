// Stand-in for the Fabric API (not Fabric): the server's side of mod payloads. A payload sent to a player
// reaches the client's receiver through its clientbound codec; one from the client reaches the receiver
// registered here for its type.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    /** False when that type already has a receiver. */
    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    /** The host runs one client, the one this player plays on. */
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        ClientPlayNetworking.receive(PayloadTypeRegistry.clientboundPlay().transmit(payload));
    }

    /** A payload arriving from the player's client. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(ServerPlayer player, T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type().id());
        if (handler == null) {
            throw new IllegalStateException("No server receiver for payload type " + payload.type().id());
        }

        handler.receive(payload, new Context(player));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(ServerPlayer player) {
        public MinecraftServer server() {
            return player.server;
        }
    }
}
