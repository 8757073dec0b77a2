/*
 * Caches the generated totem sprite and quads and rebuilds them when the player's skin id or slim
 * flag changes. A rebuild reads the skin back from the GPU, generates a 16x16 image, builds quads
 * from it and writes the image into the atlas at the sprite's position. It then records the skin
 * id and slim flag so later ticks return early. reset clears the cache and sets dirty, which
 * forces the next rebuild. The GL calls need a current OpenGL context on the calling thread.
 */
package com.callarel;

import com.mojang.blaze3d.platform.GlStateManager;

import java.nio.ByteBuffer;
import java.util.List;

import net.minecraft.class_1011;
import net.minecraft.class_1044;
import net.minecraft.class_1058;
import net.minecraft.class_1723;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_777;
import net.minecraft.class_8685;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public final class TotemTextureManager {

    public static final class_2960 TOTEM_SPRITE_ID =
            class_2960.method_60655(CallaRelClient.MOD_ID, "item/player_totem");

    private static volatile class_1058 sprite;
    private static volatile List<class_777> quads;

    private static volatile class_2960 lastSkinId;
    private static volatile boolean lastSlim;
    /**
     * dirty starts true, so the first tick that has a player always rebuilds.
     */
    private static volatile boolean dirty = true;

    private TotemTextureManager() {
    }

    /**
     * The sprite is looked up lazily and cached. If the lookup yields null, updateIfNeeded returns
     * and tries again on a later tick.
     */
    public static class_1058 getSprite() {
        if (sprite == null) {
            sprite = class_310.method_1551().method_1554()
                    .method_24153(class_1723.field_21668)
                    .method_4608(TOTEM_SPRITE_ID);
        }
        return sprite;
    }

    public static List<class_777> getQuads() {
        return quads;
    }

    public static void reset() {
        sprite = null;
        quads = null;
        lastSkinId = null;
        dirty = true;
    }

    public static void updateIfNeeded() {
        class_310 client = class_310.method_1551();
        // Without a player there is no skin to read, so the previous quads stay as they are.
        if (client.field_1724 == null) return;

        class_8685 skin = client.field_1724.method_52814();
        class_2960 skinId = skin.comp_1626();
        // slim is part of the cache key because arm width changes the generated image.
        boolean slim = skin.comp_1629() == class_8685.class_7920.field_41122;

        if (!dirty && skinId.equals(lastSkinId) && slim == lastSlim) return;

        class_1058 s = getSprite();
        // Each early return below leaves dirty and the recorded key unchanged, so the rebuild is
        // tried again on the next tick.
        if (s == null) return;

        class_1044 skinTex = client.method_1531().method_4619(skinId);
        if (skinTex == null) return;
        int skinGlId = skinTex.method_4624();

        class_1011 skinImage = readTexture(skinGlId);
        if (skinImage == null) return;

        class_1011 totemImage = SkinTotemGenerator.generate(skinImage, slim);
        // The skin image can be closed here because generate has already copied its pixels into
        // its own array.
        skinImage.close();

        List<class_777> newQuads = TotemQuadBuilder.build(s, totemImage);
        writeToAtlas(s, totemImage);
        // Both build and writeToAtlas read totemImage, so it is closed only after both calls.
        totemImage.close();

        // The cache is updated only after every step has succeeded, so a failed attempt keeps the
        // previous quads.
        quads = newQuads;
        lastSkinId = skinId;
        lastSlim = slim;
        dirty = false;
    }

    // Reads the skin texture back from the GPU; returns null for textures smaller than 64x64.
    private static class_1011 readTexture(int glId) {
        GlStateManager._bindTexture(glId);
        int width = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_WIDTH);
        int height = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_HEIGHT);
        if (width < 64 || height < 64) return null;

        ByteBuffer buf = BufferUtils.createByteBuffer(width * height * 4);
        // Pack alignment 1 keeps rows tightly packed, matching the width * 4 buffer size and
        // indexing below.
        GlStateManager._pixelStore(GL11.GL_PACK_ALIGNMENT, 1);
        GL11.glGetTexImage(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buf);

        class_1011 img = new class_1011(width, height, false);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // For a 64x64 skin, pixel (3, 2) starts at byte (3 + 2 * 64) * 4 = 524.
                int idx = (x + y * width) * 4;
                int r = buf.get(idx) & 0xFF;
                int g = buf.get(idx + 1) & 0xFF;
                int b = buf.get(idx + 2) & 0xFF;
                int a = buf.get(idx + 3) & 0xFF;
                // Bytes arrive in R, G, B, A order and are packed into the ABGR int layout that
                // the generator unpacks.
                img.method_4305(x, y, (a << 24) | (b << 16) | (g << 8) | r);
            }
        }
        return img;
    }

    private static void writeToAtlas(class_1058 target, class_1011 totem) {
        class_1044 atlas = class_310.method_1551().method_1554()
                .method_24153(class_1723.field_21668);
        atlas.method_23207();
        // The image is written at offsets taken from the target sprite into the atlas prepared on
        // the line above.
        totem.method_4301(0, target.method_35806(), target.method_35807(), false);
    }
}
