// Stand-in for SpEditTool 1.0 (com.sunhapper.x.spedit, not served): puts a (spanned) text at the editable's cursor,
// replacing the selection, or at the end when there is no cursor.
package com.sunhapper.x.spedit;

import android.text.Editable;
import android.text.Selection;

public class SpUtil {
    public static void insertSpannableString(Editable editable, CharSequence text) {
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        if (start < 0 || end < 0) {
            start = end = editable.length();
        }
        editable.replace(Math.min(start, end), Math.max(start, end), text);
    }
}
