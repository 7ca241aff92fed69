package grammar

/**
 * A grammar made of other grammars, written from ChoiceGrammar and UnionGrammar.
 */
interface GroupedGrammar {
    val grammars: List<Grammar>
}
