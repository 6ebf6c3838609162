/*
 * Network payload that names one profile action together with a long amount. The codec writes the
 * enum and then the long, and it reads them back in that same order. ServerProfileActionHandler
 * uses the amount only for ADD_STEPS and UNDO_STEPS.
 */
package com.velnoren.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ProfileActionPayload(
        Action action,
        long amount
) implements CustomPacketPayload {

    /**
     * writeEnum sends each constant as its ordinal, so reordering or inserting constants changes
     * what an already-built peer decodes.
     */
    public enum Action {
        ADD_STEPS,
        UNDO_STEPS,
        RESET_PROFILE,
        COMPLETE_TUTORIAL
    }

    public static final Type<ProfileActionPayload> TYPE =
            new Type<>(Identifier.parse("velnoren:profile_action"));

    public static final StreamCodec<FriendlyByteBuf, ProfileActionPayload> CODEC =
            CustomPacketPayload.codec(
                    ProfileActionPayload::write,
                    ProfileActionPayload::new
            );

    private ProfileActionPayload(FriendlyByteBuf buf) {
        // The reading order here must match write: the enum comes first, then the eight-byte
        // amount.
        this(
                buf.readEnum(Action.class),
                buf.readLong()
        );
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeEnum(this.action);
        buf.writeLong(this.amount);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
