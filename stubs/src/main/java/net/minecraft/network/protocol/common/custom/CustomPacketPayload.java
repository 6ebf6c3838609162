// Stand-in for Minecraft (not the game): a mod's own packet, known by its type id.
package net.minecraft.network.protocol.common.custom;

import java.util.function.BiConsumer;
import java.util.function.Function;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    /** A codec from the payload's own write method and its reading constructor. */
    static <B extends FriendlyByteBuf, T extends CustomPacketPayload> StreamCodec<B, T> codec(
            BiConsumer<T, B> writer, Function<B, T> reader) {
        return new StreamCodec<>() {
            @Override
            public T decode(B buffer) {
                return reader.apply(buffer);
            }

            @Override
            public void encode(B buffer, T value) {
                writer.accept(value, buffer);
            }
        };
    }

    record Type<T extends CustomPacketPayload>(Identifier id) {
    }
}
