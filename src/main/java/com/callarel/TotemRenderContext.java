/*
 * Keeps a per-thread stack of flags that PlayerTotemBakedModel reads to decide whether to draw the
 * generated quads. Each push should be matched by one pop. pop on an empty stack does nothing, and
 * isOwn reads the top flag, which is false when the stack is empty.
 */
package com.callarel;

import java.util.ArrayDeque;
import java.util.Deque;

public final class TotemRenderContext {

    private static final ThreadLocal<Deque<Boolean>> STACK =
            ThreadLocal.withInitial(ArrayDeque::new);

    private TotemRenderContext() {
    }

    // A nested context stays "own" once any enclosing context is.
    public static void push(boolean own) {
        Deque<Boolean> s = STACK.get();
        boolean parent = !s.isEmpty() && s.peek();
        s.push(own || parent);
    }

    public static void pop() {
        Deque<Boolean> s = STACK.get();
        if (!s.isEmpty()) s.pop();
    }

    public static boolean isOwn() {
        Deque<Boolean> s = STACK.get();
        return !s.isEmpty() && s.peek();
    }
}
