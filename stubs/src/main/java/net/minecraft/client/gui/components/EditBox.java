// Stand-in for Minecraft (not the game): a one-line text field that takes typed characters and Backspace
// while focused, and tells its responder of every change.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height);
    }

    public void setMaxLength(int maxLength) {
        // Unlike the game's field, a shorter limit leaves a longer current value untouched.
        this.maxLength = maxLength;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;

        if (responder != null) {
            responder.accept(value);
        }
    }

    @Override
    public boolean charTyped(char character) {
        if (!isFocused()) {
            return false;
        }

        if (value.length() < maxLength) {
            // Always appends at the end; the game's field inserts at the cursor and drops
            // characters not allowed in chat.
            setValue(value + character);
        }

        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!isFocused() || event.key() != InputConstants.KEY_BACKSPACE) {
            return false;
        }

        if (!value.isEmpty()) {
            setValue(value.substring(0, value.length() - 1));
        }

        return true;
    }
}
