/*
 * Stores a relation state code from the JSON "state" key, and getRelation converts it through
 * RelationState.valueFor, returning null when no code is stored.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.util.UUID;

public class Relation extends RealmObject {

	private String id;

	@SerializedName("state")
	private String relation;

	public Relation() {
		id = UUID.randomUUID().toString();
	}

	public RelationState getRelation() {
		return relation != null ? RelationState.valueFor(relation) : null;
	}
}
