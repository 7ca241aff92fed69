package model

/**
 * One search hit: the item id (course, lecture, question or concept page) and its shown data.
 */
class SearchHit {
    var id: String? = null
    var actions: HitActions? = null
}
