// Stand-in for Minecraft 1.21.1's ClientPlayerEntity (class_746).
package net.minecraft;

public class class_746 {
    private final class_8685 skinTextures;

    public class_746(class_8685 skinTextures) {
        this.skinTextures = skinTextures;
    }

    public class_8685 method_52814() {
        return skinTextures;
    }
}
