package more

/**
 * One row of the More tab (written from its callers): kind picks what a tap opens, titleRes and
 * iconRes are the row's text and icon.
 */
class MoreItem(val kind: Int, val titleRes: Int, val iconRes: Int)
