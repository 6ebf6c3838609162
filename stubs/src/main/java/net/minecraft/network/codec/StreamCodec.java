// Stand-in for Minecraft (not the game): turns a value into buffer fields and back.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);
}
