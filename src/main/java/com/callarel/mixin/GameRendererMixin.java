/*
 * Wraps a floating-item render in class_757 so that a true value is pushed into TotemRenderContext
 * when the method starts and popped when it returns.
 */
package com.callarel.mixin;

import com.callarel.TotemRenderContext;

import net.minecraft.class_332;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Bracket {@code renderFloatingItem} so totem rendering state is pushed
 * before the floating item is drawn and popped again afterwards.
 */
@Mixin(class_757.class)
public abstract class GameRendererMixin {

    /**
     * Both injections share this target so they bracket the same method, which takes a DrawContext
     * and a float and returns void.
     */
    private static final String RENDER_FLOATING_ITEM =
        "renderFloatingItem(Lnet/minecraft/client/gui/DrawContext;F)V";

    @Inject(method = RENDER_FLOATING_ITEM, at = @At("HEAD"))
    private void callarel$beforeFloatingItem(
        class_332 context, float tickDelta, CallbackInfo ci
    ) {
        TotemRenderContext.push(true);
    }

    /**
     * Mixin places this call before each return instruction, pairing it with the push made at the
     * start.
     */
    @Inject(method = RENDER_FLOATING_ITEM, at = @At("RETURN"))
    private void callarel$afterFloatingItem(
        class_332 context, float tickDelta, CallbackInfo ci
    ) {
        TotemRenderContext.pop();
    }
}
