// Stand-in for Minecraft 1.21.1's ItemRenderer (class_918): asks a baked model for its quads the
// way the game does, for each direction and then for no face, and "draws" them into a list.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_918 {
    private static final class_5819 RANDOM = new class_5819() {
    };

    public List<class_777> draw(class_1087 model) {
        List<class_777> drawn = new ArrayList<>();
        for (class_2350 face : class_2350.values()) {
            drawn.addAll(model.method_4707(null, face, RANDOM));
        }
        drawn.addAll(model.method_4707(null, null, RANDOM));
        return drawn;
    }
}
