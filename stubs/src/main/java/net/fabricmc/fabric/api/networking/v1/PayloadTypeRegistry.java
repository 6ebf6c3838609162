// Stand-in for the Fabric API (not Fabric): the codec of each payload type, per direction. A payload crosses
// the integrated server's connection by being encoded into a buffer and decoded out of it.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry SERVERBOUND = new PayloadTypeRegistry("serverbound");
    private static final PayloadTypeRegistry CLIENTBOUND = new PayloadTypeRegistry("clientbound");

    private final String direction;
    private final Map<Identifier, StreamCodec<FriendlyByteBuf, ? extends CustomPacketPayload>> codecs = new HashMap<>();

    private PayloadTypeRegistry(String direction) {
        this.direction = direction;
    }

    public static PayloadTypeRegistry serverboundPlay() {
        return SERVERBOUND;
    }

    public static PayloadTypeRegistry clientboundPlay() {
        return CLIENTBOUND;
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<FriendlyByteBuf, T> codec) {
        if (codecs.putIfAbsent(type.id(), codec) != null) {
            throw new IllegalArgumentException("Payload type " + type.id() + " is already registered " + direction);
        }
    }

    /** What arrives at the other side: the payload written with its codec, then read back with it. */
    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> T transmit(T payload) {
        StreamCodec<FriendlyByteBuf, T> codec = (StreamCodec<FriendlyByteBuf, T>) codecs.get(payload.type().id());
        if (codec == null) {
            throw new IllegalStateException("Payload type " + payload.type().id() + " is not registered " + direction);
        }

        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        codec.encode(buffer, payload);
        return codec.decode(buffer);
    }
}
