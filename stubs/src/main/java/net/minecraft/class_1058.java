// Stand-in for Minecraft 1.21.1's Sprite (class_1058).
package net.minecraft;

public record class_1058(class_2960 id, int x, int y) {

    public int method_35806() {
        return x;
    }

    public int method_35807() {
        return y;
    }
}
