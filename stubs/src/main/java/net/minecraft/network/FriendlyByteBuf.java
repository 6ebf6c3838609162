// Stand-in for Minecraft (not the game): reads and writes packet fields on a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    /**
     * Lengths and enum ordinals here are plain four-byte ints with no cap, unlike Minecraft, which
     * writes VarInts and limits string length.
     */
    public String readUtf() {
        byte[] bytes = new byte[source.readInt()];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public void writeUtf(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        source.writeInt(bytes.length);
        source.writeBytes(bytes);
    }

    public <T extends Enum<T>> T readEnum(Class<T> type) {
        return type.getEnumConstants()[source.readInt()];
    }

    public void writeEnum(Enum<?> value) {
        source.writeInt(value.ordinal());
    }

    public long readLong() {
        return source.readLong();
    }

    public void writeLong(long value) {
        source.writeLong(value);
    }

    public int readInt() {
        return source.readInt();
    }

    public void writeInt(int value) {
        source.writeInt(value);
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public void writeBoolean(boolean value) {
        source.writeBoolean(value);
    }
}
