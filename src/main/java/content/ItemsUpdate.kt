package content

import de.selvivo.android.model.Course
import de.selvivo.android.module.home.ItemsContentResolver

/**
 * A list of courses for a course list screen, with how it joins what the list already shows.
 */
class ItemsUpdate(val response: List<Course>?, val resolver: ItemsContentResolver)
