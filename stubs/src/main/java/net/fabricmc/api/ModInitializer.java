// Stand-in for Fabric Loader (not Fabric): a mod's "main" entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
