/*
 * Unit tests that run without the launcher. They paint known colours into the front faces of a
 * 64x64 skin and check where SkinTotemGenerator places them. They also count the quads
 * TotemQuadBuilder emits and exercise the static TotemRenderContext stack.
 */
package com.callarel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1011;
import net.minecraft.class_1058;
import net.minecraft.class_2350;
import net.minecraft.class_777;

import org.junit.jupiter.api.Test;

class TotemPartsTest {

    /**
     * Distinct opaque colours compared as raw ints, so the channel order never matters.
     */
    private static final int HEAD = 0xFF000000, TORSO = 0xFF0000AA, ARM = 0xFF00AA00,
            ARM_EDGE = 0xFF00AAAA, LEFT_ARM = 0xFFAA0000, LEG = 0xFFAA00AA, LEFT_LEG = 0xFFAAAA00;

    private static void fill(class_1011 image, int x, int y, int w, int h, int color) {
        for (int i = 0; i < w * h; i++) image.method_4305(x + i % w, y + i / w, color);
    }

    /**
     * Front faces sit at their standard skin spots: head (8, 8), torso (20, 20), arms (44, 20) and
     * (36, 52), legs (4, 20) and (20, 52).
     */
    private static class_1011 skin() {
        class_1011 skin = new class_1011(64, 64, false);
        fill(skin, 8, 8, 8, 8, HEAD);
        fill(skin, 20, 20, 8, 12, TORSO);
        fill(skin, 44, 20, 4, 12, ARM);
        fill(skin, 44, 20, 1, 12, ARM_EDGE);
        fill(skin, 36, 52, 4, 12, LEFT_ARM);
        fill(skin, 4, 20, 4, 12, LEG);
        fill(skin, 20, 52, 4, 12, LEFT_LEG);
        // A half-transparent white hat pixel over head face column 1, row 2.
        skin.method_4305(41, 10, 0x80FFFFFF);
        return skin;
    }

    @Test
    void generatorPutsEachPartInTheSilhouette() {
        class_1011 totem = SkinTotemGenerator.generate(skin(), false);
        // Outside the silhouette the alpha byte is 0.
        assertEquals(0, totem.method_4315(0, 0) >>> 24);
        assertEquals(HEAD, totem.method_4315(7, 0));
        // Head face column 0 sits at totem x 4, so hat column 1, row 2 lands at (5, 2) below.
        assertEquals(HEAD, totem.method_4315(4, 6));
        assertEquals(TORSO, totem.method_4315(7, 10));
        assertEquals(ARM, totem.method_4315(1, 8));
        assertEquals(LEFT_ARM, totem.method_4315(14, 9));
        assertEquals(LEG, totem.method_4315(5, 13));
        assertEquals(LEFT_LEG, totem.method_4315(9, 14));
        // Overlay alpha 128 over opaque black: opaque, about half of each colour.
        assertEquals(0xFF808080, totem.method_4315(5, 2));
        // A transparent overlay leaves the base.
        assertEquals(HEAD, totem.method_4315(6, 2));
        // Slim arms are 3 wide, so the right arm starts at face column 0.
        assertEquals(ARM_EDGE, SkinTotemGenerator.generate(skin(), true).method_4315(1, 8));
    }

    @Test
    void quadBuilderAddsEdgesOnlyWhereOpaqueMeetsTransparent() {
        class_1058 sprite = new class_1058(TotemTextureManager.TOTEM_SPRITE_ID, 0, 0);
        class_1011 image = new class_1011(16, 16, false);
        // With no opaque pixel only the two face quads remain.
        assertEquals(2, TotemQuadBuilder.build(sprite, image).size());
        // One opaque pixel has transparency on all four sides, so four edge quads follow the two
        // faces, in exactly this order.
        image.method_4305(3, 4, 0xFF123456);
        List<class_2350> sides = TotemQuadBuilder.build(sprite, image).stream()
                .map(class_777::method_3358).toList();
        assertEquals(List.of(class_2350.field_11035, class_2350.field_11043, class_2350.field_11036,
                class_2350.field_11033, class_2350.field_11034, class_2350.field_11039), sides);
    }

    @Test
    void renderContextNestsAndIgnoresExtraPops() {
        TotemRenderContext.push(true);
        // An inner false does not hide an outer true.
        TotemRenderContext.push(false);
        assertTrue(TotemRenderContext.isOwn());
        TotemRenderContext.pop();
        TotemRenderContext.pop();
        // One pop too many is ignored, and the push after it shows the stack still works.
        TotemRenderContext.pop();
        assertFalse(TotemRenderContext.isOwn());
        TotemRenderContext.push(false);
        assertFalse(TotemRenderContext.isOwn());
        // Leaves the shared static stack empty for later tests.
        TotemRenderContext.pop();
    }
}
