package de.selvivo.android.module.home

/**
 * How a page of items joins the list on screen: REFRESH replaces what the list holds; the screens
 * append any other page.
 */
enum class ItemsContentResolver {
    REFRESH,
}
