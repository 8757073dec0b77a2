// Stand-in for Minecraft 1.21.1's ModelElementTexture (class_787): face UVs and their rotation.
package net.minecraft;

public record class_787(float[] uvs, int rotation) {
}
