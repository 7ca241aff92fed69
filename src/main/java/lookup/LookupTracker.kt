/*
 * Extension functions on LookupRecorder that take a lookup source, a scope owner and a name, and
 * return at once when the receiver is the NoOp recorder.
 */
package lookup

import incremental.LookupRecorder
import incremental.LookupSource
import kotlin.reflect.jvm.internal.impl.descriptors.C_2
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import naming.SimpleName

fun LookupRecorder.recordPackageLookup(from: LookupSource, scopeOwner: d_2, name: SimpleName) {
    if (this == LookupRecorder.NoOp) return
    from.location
}

fun LookupRecorder.recordClassLookup(from: LookupSource, scopeOwner: C_2, name: SimpleName) {
    // Unlike the package variant, the owner and name strings are computed before the NoOp check,
    // so they run for every recorder.
    scopeOwner.d().asString()
    name.asString()
    if (this == LookupRecorder.NoOp) return
    from.location
}
