// Stand-in for Minecraft 1.21.1's SpriteAtlasTexture (class_1059): each sprite it stitches gets a
// 16x16 slot in one row, filled from assets/<namespace>/textures/<path>.png or left blank.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lwjgl.opengl.GL11;

public class class_1059 extends class_1044 {
    private static final int SLOT = 16;

    private final Map<class_2960, class_1058> sprites = new HashMap<>();
    private int width;

    public class_1058 method_4608(class_2960 id) {
        // An unknown id gives null here, whereas Minecraft's atlas returns its missing-texture
        // sprite.
        return sprites.get(id);
    }

    public void stitch(List<class_2960> ids) throws IOException {
        sprites.clear();
        width = SLOT * ids.size();
        allocate(width, SLOT);
        for (class_2960 id : ids) {
            class_1058 sprite = new class_1058(id, SLOT * sprites.size(), 0);
            sprites.put(id, sprite);
            String path = "/assets/" + id.namespace() + "/textures/" + id.path() + ".png";
            try (InputStream png = class_1059.class.getResourceAsStream(path)) {
                // A missing png leaves the slot transparent, where Minecraft shows its missing
                // texture.
                class_1011 image = png == null ? new class_1011(SLOT, SLOT, false)
                        : class_1011.read(png);
                image.method_4301(0, sprite.x(), sprite.y(), true);
            }
        }
    }

    // Reads an area of the atlas back from OpenGL.
    public class_1011 readArea(int x, int y, int w, int h) {
        int[] all = new int[width * SLOT];
        method_23207();
        GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, all);
        class_1011 area = new class_1011(w, h, false);
        for (int i = 0; i < w * h; i++) {
            area.method_4305(i % w, i / w, all[x + i % w + (y + i / w) * width]);
        }
        return area;
    }
}
