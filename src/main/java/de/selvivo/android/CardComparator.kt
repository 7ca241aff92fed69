package de.selvivo.android

import com.braze.models.cards.Card

// Pinned cards first, then newest first, then by id in descending order.
class CardComparator : kotlin.Comparator<Card> {
    override fun compare(cardA: Card, cardB: Card): Int {
        return when {
            cardA.isPinned && !cardB.isPinned -> -1
            !cardA.isPinned && cardB.isPinned -> 1
            // compare created timestamp
            cardA.created > cardB.created -> -1
            cardA.created < cardB.created -> 1
            cardA.id > cardB.id -> -1
            cardA.id < cardB.id -> 1
            else -> 0
        }
    }
}
