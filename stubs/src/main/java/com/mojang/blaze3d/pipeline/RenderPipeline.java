// Stand-in for Minecraft (not the game): names how a blit is drawn; nothing is rendered.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
