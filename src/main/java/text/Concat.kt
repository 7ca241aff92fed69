package text

/** The three strings one after the other (ForgotPasswordActivity builds its address with it). */
fun concatTriple(first: String, second: String?, third: String): String = first + second + third
