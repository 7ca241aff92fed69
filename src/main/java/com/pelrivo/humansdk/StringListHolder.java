package com.pelrivo.humansdk;

import java.util.List;

public final class StringListHolder {
    public List<String> values;

    // not meant to be called
    StringListHolder() {
        throw null;
    }

    /**
     * The int is ignored, and values starts as null.
     */
    public StringListHolder(int i) {}
}
