package de.selvivo.android.model;

/**
 * Common base of the app's plain models. It carries no state.
 */
public class BaseModel {
}
