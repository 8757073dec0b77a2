package com.callarel;

import java.util.List;

import net.fabricmc.fabric.api.renderer.v1.model.ForwardingBakedModel;
import net.minecraft.class_1087;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_5819;
import net.minecraft.class_777;

import org.jetbrains.annotations.Nullable;

/**
 * Swaps in the generated totem quads only while TotemRenderContext reports the current render as
 * the player's own; otherwise it behaves exactly like the wrapped model.
 */
public class PlayerTotemBakedModel extends ForwardingBakedModel {

    public PlayerTotemBakedModel(class_1087 wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public List<class_777> method_4707(@Nullable class_2680 state,
                                        @Nullable class_2350 face, class_5819 random) {
        if (TotemRenderContext.isOwn()) {
            List<class_777> customQuads = TotemTextureManager.getQuads();
            // A null or empty list means nothing has been generated yet, so the wrapped model's
            // quads are used instead.
            if (customQuads != null && !customQuads.isEmpty()) {
                // Every generated quad is baked with no cull face, so all of them answer the null
                // face and none answers a direction; otherwise each would be drawn twice.
                return face == null ? customQuads : List.of();
            }
        }
        return wrapped.method_4707(state, face, random);
    }
}
