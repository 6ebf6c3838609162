// Stand-in for Minecraft (not the game): a registry entry holding its value.
package net.minecraft.core;

public interface Holder<T> {
    T value();

    final class Reference<T> implements Holder<T> {
        private final T value;

        Reference(T value) {
            this.value = value;
        }

        @Override
        public T value() {
            return value;
        }
    }
}
