/*
 * Groups grammars in input order, splicing in the members of any nested UnionGrammar so the list
 * stays flat.
 */
package grammar

class UnionGrammar(sourceGrammars: List<Grammar>) : Grammar(), GroupedGrammar {
    override val grammars: List<Grammar> = buildList {
        for (grammar in sourceGrammars) {
            when (grammar) {
                is UnionGrammar -> addAll(grammar.grammars)
                else -> add(grammar)
            }
        }
    }
}
