// Stand-in for the Fabric API (not Fabric): what a join listener could answer through; the mod sends its
// packets through ServerPlayNetworking instead.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
