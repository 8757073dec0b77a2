/*
 * Turns a totem image into a flat item model one unit thick. It has two full 16x16 faces at depths
 * 7.5 and 8.5, plus a thin side quad on every edge where an opaque pixel meets a transparent pixel
 * or the image border. build walks the pixels and calls addSide for each such edge. addSide maps
 * pixel coordinates to model coordinates and UVs in 0 to 16 space, and bake turns each box and
 * face into a quad on the given sprite.
 */
package com.callarel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1011;
import net.minecraft.class_1058;
import net.minecraft.class_2350;
import net.minecraft.class_3665;
import net.minecraft.class_777;
import net.minecraft.class_783;
import net.minecraft.class_787;
import net.minecraft.class_796;

import org.joml.Vector3f;

public final class TotemQuadBuilder {

    private static final class_796 QUAD_FACTORY = new class_796();

    /**
     * This anonymous instance overrides nothing, so the interface's default methods apply to every
     * quad.
     */
    private static final class_3665 SETTINGS = new class_3665() {
    };

    private static final String LAYER = "layer0";

    /**
     * The model is one unit thick and centred on z = 8 in the 0 to 16 model space.
     */
    private static final float NEAR = 7.5f;
    private static final float FAR = 8.5f;

    private TotemQuadBuilder() {
    }

    public static List<class_777> build(class_1058 sprite, class_1011 image) {
        List<class_777> quads = new ArrayList<>();

        Vector3f front0 = new Vector3f(0f, 0f, NEAR);
        Vector3f front1 = new Vector3f(16f, 16f, FAR);
        quads.add(bake(front0, front1, class_2350.field_11035,
                new float[]{0, 0, 16, 16}, sprite));
        // Both large faces share one full-size box. The second lists u from 16 down to 0, which
        // flips the image horizontally on that face.
        quads.add(bake(front0, front1, class_2350.field_11043,
                new float[]{16, 0, 0, 16}, sprite));

        int w = image.method_4307();
        int h = image.method_4323();
        // These scale image pixels to model units. For a 16x16 image both are 1; for a 32x32 image
        // each pixel spans 0.5 units.
        float sx = 16f / w;
        float sy = 16f / h;

        // Add edge quads wherever an opaque pixel borders a transparent one.
        for (int py = 0; py < h; py++) {
            for (int px = 0; px < w; px++) {
                // Only pixels with nonzero alpha produce edges, so semi-transparent pixels count
                // as solid. Each of the four neighbour checks can add one quad, so a lone pixel
                // yields four side quads.
                if (isTransparent(image, px, py, w, h)) continue;
                if (isTransparent(image, px, py - 1, w, h))
                    addSide(quads, sprite, class_2350.field_11036, px, py, sx, sy);
                if (isTransparent(image, px, py + 1, w, h))
                    addSide(quads, sprite, class_2350.field_11033, px, py, sx, sy);
                if (isTransparent(image, px - 1, py, w, h))
                    addSide(quads, sprite, class_2350.field_11034, px, py, sx, sy);
                if (isTransparent(image, px + 1, py, w, h))
                    addSide(quads, sprite, class_2350.field_11039, px, py, sx, sy);
            }
        }

        return quads;
    }

    private static void addSide(List<class_777> quads, class_1058 sprite,
                                class_2350 side, int px, int py, float sx, float sy) {
        // Coordinates are worked out in image pixel units and then scaled and flipped further
        // down. In every branch the UV box covers the pixel itself, so each edge quad takes that
        // pixel's colour.
        float uA, vA, uB, vB, xA, yA, xB, yB;

        if (side == class_2350.field_11036 || side == class_2350.field_11033) {
            float x0 = px, x1 = px + 1f;
            float y = py;
            if (side == class_2350.field_11036) {
                xA = x0;
                xB = x1;
                yA = y;
                yB = y;
                uA = x0;
                uB = x1;
                vA = y;
                vB = y + 1f;
            } else {
                xA = x0;
                xB = x1;
                yA = y + 1f;
                yB = y + 1f;
                uA = x0;
                uB = x1;
                vA = y;
                vB = y + 1f;
            }
        } else {
            float y0 = py, y1 = py + 1f;
            float x = px;
            if (side == class_2350.field_11034) {
                xA = x;
                xB = x;
                yA = y0;
                yB = y1;
                uA = x;
                uB = x + 1f;
                vA = y1;
                vB = y0;
            } else {
                // This side puts the edge at x + 1, the pixel's right border, while the other
                // vertical side uses x.
                xA = x + 1f;
                xB = x + 1f;
                yA = y0;
                yB = y1;
                uA = x;
                uB = x + 1f;
                vA = y1;
                vB = y0;
            }
        }

        // Image rows grow downwards, model Y grows upwards.
        xA *= sx;
        xB *= sx;
        yA *= sy;
        yB *= sy;
        // For example, the top edge of pixel row 0 has y = 0, which becomes 16 here, the top of
        // the model.
        yA = 16f - yA;
        yB = 16f - yB;

        uA *= sx;
        uB *= sx;
        vA *= sy;
        vB *= sy;

        // Each box is flat in one axis. Horizontal edges use yA for both corners and vertical
        // edges use xA, and both span NEAR to FAR in depth.
        Vector3f from, to;
        if (side == class_2350.field_11036 || side == class_2350.field_11033) {
            from = new Vector3f(xA, yA, NEAR);
            to = new Vector3f(xB, yA, FAR);
        } else {
            from = new Vector3f(xA, yA, NEAR);
            to = new Vector3f(xA, yB, FAR);
        }

        quads.add(bake(from, to, side, new float[]{uA, vA, uB, vB}, sprite));
    }

    private static class_777 bake(Vector3f from, Vector3f to, class_2350 side,
                                  float[] uv, class_1058 sprite) {
        class_783 face = new class_783(null, -1, LAYER, new class_787(uv, 0));
        // SETTINGS and the final true are the same for every quad, so the quads differ only in
        // box, side and UV.
        return QUAD_FACTORY.method_3468(from, to, face, sprite, side,
                SETTINGS, null, true);
    }

    /**
     * Alpha is the top byte in the image's ABGR layout, and only 0 counts as transparent.
     * Coordinates outside the image also count as transparent, so opaque border pixels always get
     * an outer edge.
     */
    private static boolean isTransparent(class_1011 image, int x, int y, int w, int h) {
        if (x < 0 || y < 0 || x >= w || y >= h) return true;
        int c = image.method_4315(x, y);
        return (c >>> 24) == 0;
    }
}
