/*
 * Prepends HKServices.baseUrl to a String URL; an empty string stays empty, and non-String input
 * throws.
 */
package com.pelrivo.humansdk;

import java.util.function.Function;

public final class UrlPrefixFunction implements Function {
    @Override
    public Object apply(Object url) {
        String borrowed = (String) url;
        if (borrowed.isEmpty()) { return ""; }
        else { return HKServices.baseUrl + borrowed; }
    }
}
