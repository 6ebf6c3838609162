// Stand-in for the Fabric API (not Fabric): the client's side of mod payloads. A payload sent from the client
// reaches the server's receiver through its serverbound codec; one from the server reaches the receiver
// registered here for its type.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class ClientPlayNetworking {
    private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    /** False when that type already has a receiver. */
    public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    /** Throws outside a world, where there is no server to send to. */
    public static void send(CustomPacketPayload payload) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null) {
            throw new IllegalStateException("Cannot send payloads outside a world");
        }

        ServerPlayNetworking.receive(client.player.connection.player, PayloadTypeRegistry.serverboundPlay().transmit(payload));
    }

    /** A payload arriving from the server. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type().id());
        if (handler == null) {
            throw new IllegalStateException("No client receiver for payload type " + payload.type().id());
        }

        handler.receive(payload, new Context(Minecraft.getInstance()));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(Minecraft client) {
    }
}
