package screensize

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The width the learning path's two-pane tablet layout takes, written from its caller (the function is not in the
 * tree): the window's full width.
 */
fun calculateWindowSizeClass(widthDp: Int, heightDp: Int): Dp = widthDp.dp
