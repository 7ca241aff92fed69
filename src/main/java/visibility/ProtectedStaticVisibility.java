package visibility;

import kotlin.reflect.jvm.internal.impl.descriptors.h0_2;
import kotlin.reflect.jvm.internal.impl.descriptors.i0_2;

public final class ProtectedStaticVisibility extends i0_2 {

    /**
     * Shared instance; the true flag is passed to the base as publicApi.
     */
    public static final ProtectedStaticVisibility PROTECTED_STATIC = new ProtectedStaticVisibility("protected_static", true);

    public ProtectedStaticVisibility(String str, boolean publicApi) {
        super(str, publicApi);
    }

    @Override // kotlin.reflect.jvm.internal.impl.descriptors.i0_2
    public final String b() {
        // Renders as plain protected, with the static marker inside a comment.
        return "protected/*protected static*/";
    }

    @Override // kotlin.reflect.jvm.internal.impl.descriptors.i0_2
    public final i0_2 d() {
        return h0_2.g_2.c;
    }
}
