/*
 * Wraps a Java class together with an already read KotlinClassHeader as an l_2 and forwards member
 * and annotation visits to ClassStructure. Factory.create first reads the class annotations into a
 * header reader and builds an instance only when the reader's k() yields a header. Equality and
 * hashing depend on the Java class alone.
 */
package app.util

import kotlin.reflect.jvm.internal.impl.load.kotlin.d_2
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader
import kotlin.reflect.jvm.internal.impl.load.kotlin.l_2
import names.ClassId
import strings.StringBuilders

class ReflectKotlinClass(
    val javaClass: Class<*>, 
    private val classHeader: KotlinClassHeader
) : l_2 {
    /**
     * Turns the binary class name into a path, so a.b.C$D gives a/b/C$D.class.
     */
    override val location: String
        get() = javaClass.name.replace('.', '/') + ".class"

    override fun f(): ClassId =
        kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.f_2.a(javaClass)

    override fun a(): KotlinClassHeader = classHeader


    override fun b(visitor: d_2) {
        ClassStructure.visitMembers(javaClass, visitor)
    }

    override fun c(visitor: l_2.c_2) {
        ClassStructure.loadClassAnnotations(javaClass, visitor)
    }


    /**
     * The header is ignored here, so two wrappers of one class with different headers are equal,
     * and hashCode agrees with that.
     */
    override fun equals(other: Any?): Boolean {
        return other is ReflectKotlinClass && javaClass == other.javaClass
    }

    override fun hashCode() = javaClass.hashCode()

    override fun toString(): String {
        val builder = StringBuilder()
        StringBuilders.appendClassName(ReflectKotlinClass::class.java, builder, ": ")
        return builder.append(javaClass).toString()
    }

    object Factory {

        @JvmStatic
        fun create(klass: Class<*>): ReflectKotlinClass? {
            val headerReader = kotlin.reflect.jvm.internal.impl.load.kotlin.header.a_2()
            ClassStructure.loadClassAnnotations(klass, headerReader)
            return headerReader.k()?.let { header ->
                ReflectKotlinClass(klass, header)
            }
        }
    }
 
}
