// Stand-in for Minecraft 1.21.1's ModelElementFace (class_783).
package net.minecraft;

public record class_783(class_2350 cullFace, int tintIndex, String textureId,
                        class_787 textureData) {
}
