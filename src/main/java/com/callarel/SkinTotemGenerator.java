/*
 * Builds a 16x16 totem image from a player skin by copying single rows of the front faces of the
 * legs, arms, torso and head onto fixed rows of the output. Pixels are first unpacked into RGBA
 * ints. Each part then goes through copyPart, base layer first and overlay second. copyLayer finds
 * the face rectangle with faceRect, and blend alpha-composites each pixel into the one shared
 * destination array. Draw order matters where parts overlap, since later parts blend over or
 * replace earlier pixels. The head is drawn last.
 */
package com.callarel;

import net.minecraft.class_1011;

public final class SkinTotemGenerator {

    private static final int SIZE = 16;

    // Horizontal bounds {min, max} of the totem silhouette for each output row.
    private static final int[][] CLIP_ROWS = {
            {5, 10}, {4, 11}, {4, 11}, {4, 11}, {4, 11}, {4, 11}, {4, 11}, {1, 14},
            {1, 14}, {1, 14}, {2, 13}, {4, 11}, {4, 11}, {5, 10}, {5, 10}, {6, 9}
    };

    /**
     * Source rows inside the arm faces, one for each output row from row 7 to row 10.
     */
    private static final int[] ARM_ROWS = {2, 5, 7, 11};
    /**
     * Source rows inside the torso face, one for each output row from row 8 to row 12.
     */
    private static final int[] TORSO_ROWS = {2, 4, 7, 9, 11};
    /**
     * Source rows inside the leg faces for output rows 13 to 15; row 11 is used for the last two.
     */
    private static final int[] LEG_ROWS = {5, 11, 11};

    private SkinTotemGenerator() {
    }

    /**
     * The skin must be at least 64 pixels wide and tall, because the face rectangles reach column
     * and row 63. readTexture never returns a smaller image. slim selects 3-pixel-wide arm faces
     * instead of 4.
     */
    public static class_1011 generate(class_1011 skin, boolean slim) {
        int sw = skin.method_4307();
        int sh = skin.method_4323();

        // Repack the image's ABGR pixels as RGBA.
        int[] src = new int[sw * sh];
        for (int y = 0; y < sh; y++) {
            for (int x = 0; x < sw; x++) {
                int c = skin.method_4315(x, y);
                int r = c & 0xFF;
                int g = (c >> 8) & 0xFF;
                int b = (c >> 16) & 0xFF;
                int a = (c >>> 24) & 0xFF;
                // For example, c = 0x80FF0010 splits into r 0x10, g 0x00, b 0xFF and a 0x80, and
                // becomes 0x1000FF80, so blend finds alpha in the low byte.
                src[y * sw + x] = (r << 24) | (g << 16) | (b << 8) | a;
            }
        }

        // The array starts fully transparent, so any pixel no part covers stays empty. The first
        // blend onto a zero pixel copies the source colour unchanged, since dstAlpha is 0.
        int[] dst = new int[SIZE * SIZE];

        // Legs fill rows 13 to 15. The right leg base starts at the clip edge and uses face
        // columns 0 to 2, and the left leg base starts 3 further on using columns 1 to 3. On row
        // 13 (clip {5, 10}) this gives columns 5 to 7 and 8 to 10. On row 15 (clip {6, 9}) the
        // left leg is cut to column 9 alone. Both overlays go unclipped to the fixed columns 4 and
        // 8.
        for (int i = 0; i < LEG_ROWS.length; i++) {
            int row = 13 + i;
            int[] clip = CLIP_ROWS[row];
            int srcY = LEG_ROWS[i];
            copyPart(dst, src, sw, slim,
                    "legR",
                    clip[0], 4, row,
                    0, 3, 0, 4, srcY, clip);
            copyPart(dst, src, sw, slim,
                    "legL",
                    clip[0] + 3, 8, row,
                    1, 3, 0, 4, srcY, clip);
        }

        int armW = slim ? 3 : 4;
        // The right arm takes the last 3 columns of its face: offset 1 for a 4-wide arm, offset 0
        // for a 3-wide slim arm.
        int armOverlaySrcOffset = armW - 3;
        // Arms fill rows 7 to 10, with the right arm at the clip's left edge and the left arm
        // ending at its right edge. On row 7 (clip {1, 14}) the bases land on columns 1 to 3 and
        // 12 to 14. Their overlays stay at the fixed columns 1 and 12.
        for (int i = 0; i < ARM_ROWS.length; i++) {
            int row = 7 + i;
            int[] clip = CLIP_ROWS[row];
            int srcY = ARM_ROWS[i];
            copyPart(dst, src, sw, slim,
                    "armR",
                    clip[0], 1, row,
                    armOverlaySrcOffset, 3, armOverlaySrcOffset, 3, srcY, clip);
            copyPart(dst, src, sw, slim,
                    "armL",
                    clip[1] - 2, 12, row,
                    0, 3, 0, 3, srcY, clip);
        }

        // The torso covers columns 4 to 11 on rows 8 to 12. It is drawn after the arms, so it is
        // composited over any arm overlay pixels in those columns.
        for (int i = 0; i < TORSO_ROWS.length; i++) {
            int row = 8 + i;
            int srcY = TORSO_ROWS[i];
            copyPart(dst, src, sw, slim,
                    "torso",
                    4, 4, row,
                    0, 8, 0, 8, srcY, CLIP_ROWS[row]);
        }

        for (int row = 0; row < 8; row++) {
            int[] clip = CLIP_ROWS[row];
            // On row 0 (clip {5, 10}) the head base starts at column 5, and the clip drops columns
            // 11 and 12, so that row shows face columns 0 to 5. From row 1 on it starts at column
            // 4. The overlay always starts at column 4.
            int destX = Math.max(4, clip[0]);
            copyPart(dst, src, sw, slim,
                    "head",
                    destX, 4, row,
                    0, 8, 0, 8, row, clip);
        }

        // This is the inverse of the first loop: each RGBA int is packed back into the ABGR layout
        // the image stores.
        class_1011 out = new class_1011(SIZE, SIZE, false);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                int p = dst[y * SIZE + x];
                int r = (p >>> 24) & 0xFF;
                int g = (p >>> 16) & 0xFF;
                int b = (p >>> 8) & 0xFF;
                int a = p & 0xFF;
                out.method_4305(x, y, (a << 24) | (b << 16) | (g << 8) | r);
            }
        }
        return out;
    }

    // Copies the base layer (clipped to the silhouette) and then the overlay layer (unclipped).
    private static void copyPart(int[] dst, int[] src, int sw, boolean slim,
                                 String part,
                                 int baseDestX, int overDestX, int destY,
                                 int baseSrcX, int baseCount,
                                 int overSrcX, int overCount,
                                 int srcY, int[] clip) {
        copyLayer(dst, src, sw, slim, part, true,
                baseDestX, destY, baseSrcX, baseCount, srcY, clip);
        // A null clip lets the overlay reach outside the silhouette; blend still drops anything
        // outside the 16x16 grid.
        copyLayer(dst, src, sw, slim, part, false,
                overDestX, destY, overSrcX, overCount, srcY, null);
    }

    private static void copyLayer(int[] dst, int[] src, int sw, boolean slim, String part,
                                  boolean base, int destX, int destY,
                                  int srcXOffset, int count, int srcYOffset,
                                  int[] clip) {
        // Only x, y and width are read. srcYOffset must fit the face height, and the row tables
        // keep it at 11 or less for body parts and 7 or less for the head.
        int[] rect = faceRect(part, base, slim);
        int fx = rect[0];
        int fy = rect[1];
        int fw = rect[2];
        for (int i = 0; i < count; i++) {
            // This caps the copy at the face width. For example, offset 1 with count 3 on a 3-wide
            // face would read only columns 1 and 2. The calls in generate all stay within the
            // width.
            if (srcXOffset + i >= fw) break;
            blend(dst, src, sw,
                    destX + i, destY,
                    fx + srcXOffset + i, fy + srcYOffset,
                    clip);
        }
    }

    // Front face rectangle {x, y, width, height} of a body part on the skin texture.
    private static int[] faceRect(String part, boolean base, boolean slim) {
        // rw is the arm face width, 3 for slim skins and 4 otherwise; no other part depends on
        // slim.
        int rw = slim ? 3 : 4;
        switch (part) {
            case "head":
                return base ? new int[]{8, 8, 8, 8} : new int[]{40, 8, 8, 8};
            case "torso":
                return base ? new int[]{20, 20, 8, 12} : new int[]{20, 36, 8, 12};
            case "armR":
                return base ? new int[]{44, 20, rw, 12} : new int[]{44, 36, rw, 12};
            case "armL":
                return base ? new int[]{36, 52, rw, 12} : new int[]{52, 52, rw, 12};
            case "legR":
                return base ? new int[]{4, 20, 4, 12} : new int[]{4, 36, 4, 12};
            case "legL":
                return base ? new int[]{20, 52, 4, 12} : new int[]{4, 52, 4, 12};
            default:
                throw new IllegalArgumentException("Unknown part: " + part);
        }
    }

    // Alpha-composites a source pixel over the destination pixel.
    private static void blend(int[] dst, int[] src, int sw,
                              int dx, int dy, int sx, int sy, int[] clip) {
        // Writes outside the 16x16 grid are dropped without error.
        if (dx < 0 || dy < 0 || dx >= SIZE || dy >= SIZE) return;
        // Clip bounds are inclusive, so {5, 10} keeps columns 5 through 10.
        if (clip != null && (dx < clip[0] || dx > clip[1])) return;
        int sp = src[sy * sw + sx];
        int sa = sp & 0xFF;
        // A fully transparent source pixel leaves the destination as it was.
        if (sa == 0) return;
        int di = dy * SIZE + dx;
        int dp = dst[di];
        // An opaque source pixel replaces the destination outright and skips the floating-point
        // math.
        if (sa == 255) {
            dst[di] = sp;
            return;
        }
        double srcAlpha = sa / 255.0;
        double dstAlpha = (dp & 0xFF) / 255.0;
        // This is source-over compositing. Alpha 128 (about 0.502) over an opaque pixel gives 1.0,
        // so a = 255. The same source over an empty pixel gives about 0.502, so a = 128.
        double outAlpha = srcAlpha + dstAlpha * (1.0 - srcAlpha);
        if (outAlpha <= 0.0) {
            dst[di] = 0;
            return;
        }
        int sr = (sp >>> 24) & 0xFF;
        int sg = (sp >>> 16) & 0xFF;
        int sb = (sp >>> 8) & 0xFF;
        int dr = (dp >>> 24) & 0xFF;
        int dg = (dp >>> 16) & 0xFF;
        int db = (dp >>> 8) & 0xFF;
        // Colours are weighted by alpha and divided by outAlpha, so the result is not
        // premultiplied. For example, red 200 at alpha 0.5 over red 100 at alpha 1 gives (100 +
        // 50) / 1 = 150.
        int r = (int) Math.round((sr * srcAlpha + dr * dstAlpha * (1 - srcAlpha)) / outAlpha);
        int g = (int) Math.round((sg * srcAlpha + dg * dstAlpha * (1 - srcAlpha)) / outAlpha);
        int b = (int) Math.round((sb * srcAlpha + db * dstAlpha * (1 - srcAlpha)) / outAlpha);
        int a = (int) Math.round(255.0 * outAlpha);
        dst[di] = (r << 24) | (g << 16) | (b << 8) | a;
    }
}
