package grammar

/**
 * Base of the grammars, written from its subclasses ChoiceGrammar and UnionGrammar.
 */
sealed class Grammar
