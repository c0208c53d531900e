/*
 * Lets a Kotlin lambda stand in wherever Java collection or stream code takes a Predicate. For the
 * supported kinds, test calls the wrapped function once per element and returns its result.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin Function1 to java.util.function.Predicate. Kinds 0, 1, 2, 4, 5 and 9 unbox the
 * returned Boolean directly, so a null return throws NullPointerException. Any other kind matches
 * nothing.
 */
public final class CommentFilterPredicate implements Predicate {
    public final int kind;
    public final Function1 predicate;

    public CommentFilterPredicate(int i, Function1 function1) {
        this.kind = i;
        this.predicate = function1;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        Function1 function1 = this.predicate;
        // Kinds 3, 6, 7 and 8, and values outside 0 to 9, return false without invoking the
        // function. Any side effects of the lambda are skipped, a stream filter keeps no elements
        // and removeIf removes none.
        switch (this.kind) {
            case 0:
                return ((Boolean) function1.invoke(obj)).booleanValue();
            case 1:
                return ((Boolean) function1.invoke(obj)).booleanValue();
            case 2:
                return ((Boolean) function1.invoke(obj)).booleanValue();
            case 4:
                return ((Boolean) function1.invoke(obj)).booleanValue();
            case 5:
                return ((Boolean) function1.invoke(obj)).booleanValue();
            case 9:
                return ((Boolean) function1.invoke(obj)).booleanValue();
            default:
                return false;
        }
    }
}
