// Stand-in for the game's host (not Minecraft or Fabric Loader): loads the mods named by the fabric.mod.json
// files on the classpath, starts the integrated server and a client window, joins one player, then plays that
// player's session from typed commands, one a line; the client ticks after each and, as the game does every
// frame, extracts the HUD and the open screen, which `frame` prints.
//   key CODE | type TEXT | move X Y | click X Y [BUTTON] | drag X Y | release X Y | scroll X Y AMOUNT
//   frame | inv | quit
// Arguments: [player UUID] [GUI-scaled width height], by default a fixed UUID and 640x360.
package example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.UUID;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Inventory;

public final class ExampleHost {
    public static final UUID DEFAULT_PLAYER = UUID.fromString("00000000-0000-4000-8000-000000000001");
    /** The game runs 20 ticks a second; screens animate against the clock. */
    private static final long TICK_MILLIS = 50;
    private static boolean modsInitialized;

    private final MinecraftServer server = new MinecraftServer();
    private final Minecraft client;
    private final ServerGamePacketListenerImpl connection;
    private int mouseX;
    private int mouseY;
    private int heldButton = -1;

    public ExampleHost(UUID playerUuid, int width, int height) {
        client = new Minecraft(width, height);
        initializeMods();
        connection = new ServerGamePacketListenerImpl(new ServerPlayer(server, playerUuid));
        client.player = new LocalPlayer(connection);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, new PacketSender() { }, server);
    }

    /** A process loads its mods once, however many sessions it plays. */
    private static synchronized void initializeMods() {
        if (!modsInitialized) {
            modsInitialized = true;
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }
    }

    public static void main(String[] args) throws Exception {
        UUID uuid = args.length > 0 ? UUID.fromString(args[0]) : DEFAULT_PLAYER;
        int width = args.length > 2 ? Integer.parseInt(args[1]) : 640;
        int height = args.length > 2 ? Integer.parseInt(args[2]) : 360;
        ExampleHost host = new ExampleHost(uuid, width, height);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));

        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (!host.run(line, System.out)) {
                return;
            }
        }

        host.quit();
    }

    /** Runs one command, then ticks the client; false once the player has quit. */
    public boolean run(String line, PrintStream out) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "key" -> key(Integer.parseInt(words[1]));
                case "type" -> {
                    for (char character : line.trim().substring(4).trim().toCharArray()) {
                        if (client.screen != null) {
                            client.screen.charTyped(character);
                        }
                    }
                }
                case "move" -> moveMouse(words);
                case "click" -> {
                    moveMouse(words);
                    heldButton = words.length > 3 ? Integer.parseInt(words[3]) : 0;
                    client.mouseHandler.setLeftPressed(heldButton == 0);
                    if (client.screen != null) {
                        // The double-click flag is always false here, whereas the game sets it
                        // when a second click follows the first quickly.
                        client.screen.mouseClicked(new MouseButtonEvent(mouseX, mouseY, heldButton), false);
                    }
                }
                case "drag" -> {
                    int fromX = mouseX;
                    int fromY = mouseY;
                    moveMouse(words);
                    if (client.screen != null && heldButton >= 0) {
                        client.screen.mouseDragged(new MouseButtonEvent(mouseX, mouseY, heldButton), mouseX - fromX, mouseY - fromY);
                    }
                }
                case "release" -> {
                    moveMouse(words);
                    if (client.screen != null && heldButton >= 0) {
                        client.screen.mouseReleased(new MouseButtonEvent(mouseX, mouseY, heldButton));
                    }
                    heldButton = -1;
                    client.mouseHandler.setLeftPressed(false);
                }
                case "scroll" -> {
                    moveMouse(words);
                    double amount = Double.parseDouble(words[3]);
                    if (client.screen != null) {
                        client.screen.mouseScrolled(mouseX, mouseY, 0, amount);
                    }
                }
                case "frame" -> frame(out);
                case "inv" -> inventory(out);
                case "quit" -> {
                    quit();
                    return false;
                }
                case "" -> {
                }
                default -> out.println("unknown command: " + words[0]);
            }
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException exception) {
            out.println("bad command: " + line.trim());
        }

        // Each command, even an unknown or malformed one, gets exactly one client tick here; the
        // game ticks twenty times a second on its own clock, so nothing advances between commands.
        tick();
        return true;
    }

    /** The player leaves: the server lets go of it and the client is left without a player. */
    public void quit() {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, server);
        client.player = null;
        tick();
    }

    private void key(int keyCode) {
        if (client.screen != null) {
            client.screen.keyPressed(new KeyEvent(keyCode, 0, 0));
        } else {
            KeyMapping.click(keyCode);
        }
    }

    private void moveMouse(String[] words) {
        mouseX = Integer.parseInt(words[1]);
        mouseY = Integer.parseInt(words[2]);
    }

    private void tick() {
        // Only END_CLIENT_TICK fires here, whereas Fabric API also fires START_CLIENT_TICK every
        // tick, and no server tick events fire at all.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        extractFrame();
        try {
            Thread.sleep(TICK_MILLIS);
        } catch (InterruptedException exception) {
            Thread.currentThread().interrupt();
        }
    }

    private void frame(PrintStream out) {
        extractFrame().drawn().forEach(out::println);
        out.println("cursor " + client.getWindow().cursor + ", screen "
                + (client.screen == null ? "none" : client.screen.getClass().getSimpleName()));
    }

    private GuiGraphicsExtractor extractFrame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        DeltaTracker deltaTracker = new DeltaTracker() { };
        for (HudElement element : HudElementRegistry.getElements()) {
            element.extractRenderState(graphics, deltaTracker);
        }

        if (client.screen != null) {
            client.screen.extractRenderState(graphics, mouseX, mouseY, 0);
        }

        return graphics;
    }

    private void inventory(PrintStream out) {
        Inventory inventory = connection.player.getInventory();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            if (!inventory.getItem(slot).isEmpty()) {
                out.println("slot " + slot + ": " + inventory.getItem(slot));
            }
        }

        connection.player.getDropped().forEach(stack -> out.println("dropped: " + stack));
    }
}
