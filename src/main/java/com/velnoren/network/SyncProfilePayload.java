/*
 * Snapshot of a profile sent to a client: credits, lifetime steps, tier, the two string sets and
 * the tutorial flag. The profile constructor copies both sets into new HashSets, so later changes
 * to the live profile do not alter a payload that is already built. write emits the fields in
 * declaration order and the buffer constructor reads them back in the same order. Any new field
 * must go in at the same position in both.
 */
package com.velnoren.network;

import com.velnoren.profile.GlobalCreditProfile;
import com.velnoren.profile.MilestoneTier;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record SyncProfilePayload(
        long totalCredits,
        long lifetimeSteps,
        MilestoneTier currentTier,
        Set<String> unlockedShopCategories,
        Set<String> ownedUnlockIds,
        boolean tutorialShown
) implements CustomPacketPayload {

    public static final Type<SyncProfilePayload> TYPE =
            new Type<>(Identifier.parse("velnoren:sync_profile"));

    public static final StreamCodec<FriendlyByteBuf, SyncProfilePayload> CODEC =
            CustomPacketPayload.codec(
                    SyncProfilePayload::write,
                    SyncProfilePayload::new
            );

    /**
     * The tier comes through getCurrentTier, which recomputes it from lifetime steps when the
     * stored value is null, so the encoder always receives a tier.
     */
    public SyncProfilePayload(GlobalCreditProfile profile) {
        this(
                profile.getTotalCredits(),
                profile.getLifetimeSteps(),
                profile.getCurrentTier(),
                new HashSet<>(profile.getUnlockedShopCategories()),
                new HashSet<>(profile.getOwnedUnlockIds()),
                profile.isTutorialShown()
        );
    }

    private SyncProfilePayload(FriendlyByteBuf buf) {
        this(
                buf.readLong(),
                buf.readLong(),
                buf.readEnum(MilestoneTier.class),
                readStringSet(buf),
                readStringSet(buf),
                buf.readBoolean()
        );
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeLong(this.totalCredits);
        buf.writeLong(this.lifetimeSteps);
        buf.writeEnum(this.currentTier);

        writeStringSet(buf, this.unlockedShopCategories);
        writeStringSet(buf, this.ownedUnlockIds);

        buf.writeBoolean(this.tutorialShown);
    }

    private static Set<String> readStringSet(FriendlyByteBuf buf) {
        // The count is the four-byte int that writeStringSet writes. An empty set encodes as a
        // count of zero and decodes to an empty set.
        int size = buf.readInt();
        Set<String> values = new HashSet<>();

        for (int i = 0; i < size; i++) {
            values.add(buf.readUtf());
        }

        return values;
    }

    private static void writeStringSet(FriendlyByteBuf buf, Set<String> values) {
        buf.writeInt(values.size());

        for (String value : values) {
            buf.writeUtf(value);
        }
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
