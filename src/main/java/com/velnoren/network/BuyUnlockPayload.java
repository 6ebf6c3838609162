/*
 * Carries one unlock identifier between client and server as a custom payload. The codec pairs the
 * private write method with the private buffer constructor, so the whole wire format is a single
 * UTF string.
 */
package com.velnoren.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record BuyUnlockPayload(String unlockId) implements CustomPacketPayload {

    public static final Type<BuyUnlockPayload> TYPE =
            new Type<>(Identifier.parse("velnoren:buy_unlock"));

    public static final StreamCodec<FriendlyByteBuf, BuyUnlockPayload> CODEC =
            CustomPacketPayload.codec(
                    BuyUnlockPayload::write,
                    BuyUnlockPayload::new
            );

    private BuyUnlockPayload(FriendlyByteBuf buf) {
        // Reads the string from the same position that write puts it, so both sides must keep this
        // one-field layout.
        this(buf.readUtf());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeUtf(this.unlockId);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
