package requests

import de.selvivo.android.dao.model.bookmatcher.Phrase

/**
 * The body of a phrase search (search-gw/search/phrase/...): the weighted keywords of a scan.
 */
class PhrasesRequest(val phrases: List<Phrase>)
