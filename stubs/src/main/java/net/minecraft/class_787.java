// Stand-in for Minecraft 1.21.1's ModelElementTexture (class_787).
package net.minecraft;

public record class_787(float[] uvs, int rotation) {
}
