package events

import de.selvivo.android.model.Category

/**
 * Posted on the EventBus when a category row of the category picker is chosen.
 */
class CategorySelectedEvent(val item: Category)
