/*
 * Keeps a tree of phases in Realm, keyed by uid and filled from JSON, where each phase holds child
 * phases, the phases whose list contains it, and its courses. The two update methods differ: one
 * merges another phase's fields into this one, and the other swaps out the whole course list.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class Phase extends RealmObject {

	@PrimaryKey
	@Expose
	@SerializedName("id")
	private int uid;

	@Expose
	@SerializedName("title")
	private String title;

	@Expose
	@SerializedName("normalizedTitle")
	private String normalizedTitle;

	@Expose
	@SerializedName("description")
	private String description;

	/**
	 * Gson fills this from either the "default" or the "hasChildren" key.
	 */
	@Expose
	@SerializedName(value = "default", alternate = "hasChildren")
	private boolean isDefault;

	@Expose
	private int order;

	@Expose
	@SerializedName("subPhases")
	private RealmList<Phase> phases;

	/**
	 * Realm computes this backlink from other phases' phases lists; the constructor must leave it
	 * null, so on an object not yet stored in Realm it stays null.
	 */
	@LinkingObjects("phases")
	private final RealmResults<Phase> parents;

	private RealmList<Course> courses;

	public Phase() {
		phases = new RealmList<>();
		parents = null;
		courses = new RealmList<>();
	}

	/**
	 * Always copies isDefault, but copies description and the titles only when newPhase has them,
	 * so fields missing from a partial update keep their old values; order comes from the caller,
	 * not from newPhase.
	 */
	public void update(final Phase newPhase, final int order) {
		setDefault(newPhase.isDefault());
		if (newPhase.getDescription() != null) {
			setDescription(newPhase.getDescription());
		}
		if (newPhase.getNormalizedTitle() != null) {
			setNormalizedTitle(newPhase.getNormalizedTitle());
		}
		if (newPhase.getTitle() != null) {
			setTitle(newPhase.getTitle());
		}

		setOrder(order);
	}

	public RealmList<Course> getCourses() {
		return courses;
	}

	/**
	 * Builds the new course list in full first, then clears and refills courses, so the stored
	 * list is replaced rather than appended to.
	 */
	public void update(Realm realm, final List<Course> courses) {
		RealmList<Course> courseRealmList = new RealmList<>();
		Course.updateCourses(realm, courses, courseRealmList);

		getCourses().clear();
		getCourses().addAll(courseRealmList);
	}

	public String getDescription() {
		return description;
	}

	public String getNormalizedTitle() {
		return normalizedTitle;
	}

	public RealmList<Phase> getPhases() {
		return phases;
	}

	public String getTitle() {
		return title;
	}

	public int getUid() {
		return uid;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(final boolean aDefault) {
		isDefault = aDefault;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setNormalizedTitle(final String normalizedTitle) {
		this.normalizedTitle = normalizedTitle;
	}

	public void setOrder(final int order) {
		this.order = order;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public void setUid(final int uid) {
		this.uid = uid;
	}
}
