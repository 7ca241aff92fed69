/*
 * Adds one visible line's bounds to a CursorAnchorInfo builder, taking the edges in left, top,
 * right, bottom order.
 */
package compat;

import android.view.inputmethod.CursorAnchorInfo;

public final class CursorAnchorHelper {
    public static void addVisibleLines(CursorAnchorInfo.Builder builder, float left, float top, float right, float bottom) {
        builder.addVisibleLineBounds(left, top, right, bottom);
    }
}
