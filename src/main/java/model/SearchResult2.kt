package model

/**
 * One page of search results as the search gateway answers it (search-gw/search/...): the hits
 * with their total count.
 */
class SearchResult2 {
    var hits: Hits? = null

    class Hits {
        var total: Int? = null
        var hits: List<SearchHit>? = null
    }
}
