/*
 * Declares no fields, constructors or methods, so its instances carry no state.
 */
package de.selvivo.android.module.qbank;

public final class QbankMarker {

}
