/*
 * Builds a grouped grammar whose list keeps input order and splices in the members of any nested
 * ChoiceGrammar.
 */
package grammar

class ChoiceGrammar(sourceGrammars: List<Grammar>) : Grammar(), GroupedGrammar {
    override val grammars: List<Grammar> = buildList {
        for (element in sourceGrammars) {
            when (element) {
                is ChoiceGrammar -> addAll(element.grammars)
                else -> add(element)
            }
        }
    }
}
