// Stand-in for Minecraft 1.21.1's GameRenderer (class_757).
package net.minecraft;

import java.util.List;

public class class_757 {
    private List<class_777> floatingItemDrawn;

    // A totem pop: draws one frame of the floating totem and returns what was drawn.
    public List<class_777> showFloatingTotem() {
        method_3171(new class_332(), 1f);
        return floatingItemDrawn;
    }

    private void method_3171(class_332 context, float tickDelta) {
        class_310 client = class_310.method_1551();
        floatingItemDrawn =
                client.itemRenderer.draw(client.method_1554().getModel(class_1092.TOTEM));
    }
}
