// Stand-in for Minecraft 1.21.1's SkinTextures (class_8685).
package net.minecraft;

public record class_8685(class_2960 comp_1626, class_7920 comp_1629) {

    public enum class_7920 {
        field_41122, // SLIM
        field_41123  // WIDE
    }
}
