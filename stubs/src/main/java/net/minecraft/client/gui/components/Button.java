// Stand-in for Minecraft (not the game): a button pressed by a left click inside its bounds.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    private Button(int x, int y, int width, int height, OnPress onPress) {
        super(x, y, width, height);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(onPress);
    }

    @Override
    protected void onClick() {
        onPress.onPress(this);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final OnPress onPress;
        /**
         * Without bounds() these stay zero, so the button takes no clicks; the game's builder
         * defaults to 150 by 20.
         */
        private int x;
        private int y;
        private int width;
        private int height;

        private Builder(OnPress onPress) {
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() {
            return new Button(x, y, width, height, onPress);
        }
    }
}
