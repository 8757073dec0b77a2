// Stand-in for Minecraft 1.21.1's TextureManager (class_1060).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();

    public class_1044 method_4619(class_2960 id) {
        // An unknown id gives null here, whereas Minecraft's TextureManager loads and registers a
        // texture for it.
        return textures.get(id);
    }

    public void register(class_2960 id, class_1044 texture) {
        textures.put(id, texture);
    }
}
