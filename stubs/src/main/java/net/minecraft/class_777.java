// Stand-in for Minecraft 1.21.1's BakedQuad (class_777).
package net.minecraft;

import org.joml.Vector3f;

public record class_777(Vector3f from, Vector3f to, float[] uvs, class_2350 face,
                        class_1058 sprite) {

    public class_2350 method_3358() {
        return face;
    }
}
