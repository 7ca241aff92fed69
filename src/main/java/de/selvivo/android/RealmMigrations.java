/*
 * Upgrades the app's stored Realm schema step by step and installs a per-user Realm configuration
 * as the default. setupRealm builds a configuration at schema version 17, or reuses a cached
 * builder, with migrate as its migration callback, so Realm calls migrate when it opens a file
 * stored at an older version. migrate moves a counter from the stored version through a chain of
 * guarded blocks. Each block adds classes or fields for one version and then advances the counter,
 * so a file at an older version gets every later step in order.
 */
package de.selvivo.android;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;
import java.util.HashMap;

/**
 * Holds only static members; the one piece of state is the builder cache used by setupRealm.
 */
public final class RealmMigrations {
	
	/**
	 * Cache of configuration builders keyed by user name, created lazily on the first setupRealm
	 * call; HashMap accepts a null key, so the unnamed default file gets an entry too.
	 */
	private static HashMap < String, RealmConfiguration.Builder > builders;
	
	/**
	 * Realm migration callback: version is the schema version stored in the file and nextVersion
	 * is the one the configuration asks for, which is only logged here. The local counter v
	 * decides which steps run. Each block tests v against the version it upgrades from and ends by
	 * incrementing v. Starting at 9, for example, the blocks for 9, 10, …, 16 run in turn and v
	 * ends at 17. Most guards use <=, so a block also runs when the block before it has just
	 * advanced v.
	 */
	public static void migrate( DynamicRealm realm, long version, long nextVersion ) {
		final RealmSchema schema = realm.getSchema();
		// Copied so the stored version stays intact for the first log line while v is advanced.
		long v = version;
		
		Log.d( "g", "Old version:" + version + " to newVersion:" + nextVersion );
		
		// Versions 0 and 1 share one step that adds two nullable date fields to User; User must
		// already exist, because the result of schema.get is used without a null check.
		if ( v <= 1 ) {
			final RealmObjectSchema schemaUser = schema.get( "User" );
			
			if ( !schemaUser.hasField( "deletionMarkDate" ) ) {
				schemaUser.addField( "deletionMarkDate", Date.class );
			}
			if ( !schemaUser.hasField( "lastServerLoginDate" ) ) {
				schemaUser.addField( "lastServerLoginDate", Date.class );
			}
			
			// Version 0 needs two increments to land on 2: from 0, v becomes 1 here and 2 below;
			// from 1, only the increment below applies, which also gives 2.
			if ( v == 0 ) {
				v++;
			}
			
			v++;
			
			logVersion( v );
		}
		
		// The only block tested with ==, so it runs exactly when v is 2, whether stored that way
		// or reached by the step above. The Catalog check stops the classes from being created
		// twice, but v is advanced even when Catalog already exists.
		if ( v == 2 ) {
			if ( schema.get( "Catalog" ) == null ) {
				final RealmObjectSchema schemaCatalog = schema.create( "Catalog" );
				// Category is created only inside the Catalog guard, so it is never created on its
				// own when Catalog is already present.
				final RealmObjectSchema schemaCategory = schema.create( "Category" );
				
				if ( !schemaCatalog.hasField( "uid" ) ) {
					schemaCatalog.addField( "uid", int.class, FieldAttribute.PRIMARY_KEY );
				}
				if ( !schemaCatalog.hasField( "title" ) ) {
					schemaCatalog.addField( "title", String.class );
				}
				if ( !schemaCatalog.hasField( "hasChildren" ) ) {
					schemaCatalog.addField( "hasChildren", boolean.class );
				}
				if ( !schemaCatalog.hasField( "order" ) ) {
					schemaCatalog.addField( "order", int.class );
				}
				if ( !schemaCatalog.hasField( "categories" ) ) {
					// Catalog and Category both hold lists of Category and of the existing Course
					// class; Category's own categories list points back to Category, which lets
					// categories nest.
					schemaCatalog.addRealmListField( "categories", schemaCategory );
				}
				if ( !schemaCatalog.hasField( "courses" ) ) {
					// Course must already exist at this point, because the result of schema.get is
					// passed straight in.
					schemaCatalog.addRealmListField( "courses", schema.get( "Course" ) );
				}
				if ( !schemaCatalog.hasField( "active" ) ) {
					schemaCatalog.addField( "active", boolean.class );
				}
				
				if ( !schemaCategory.hasField( "uid" ) ) {
					schemaCategory.addField( "uid", int.class, FieldAttribute.PRIMARY_KEY );
				}
				if ( !schemaCategory.hasField( "title" ) ) {
					schemaCategory.addField( "title", String.class );
				}
				if ( !schemaCategory.hasField( "hasChildren" ) ) {
					schemaCategory.addField( "hasChildren", boolean.class );
				}
				if ( !schemaCategory.hasField( "order" ) ) {
					schemaCategory.addField( "order", int.class );
				}
				if ( !schemaCategory.hasField( "categories" ) ) {
					schemaCategory.addRealmListField( "categories", schemaCategory );
				}
				if ( !schemaCategory.hasField( "courses" ) ) {
					schemaCategory.addRealmListField( "courses", schema.get( "Course" ) );
				}
			}
			
			v++;
			
			logVersion( v );
		}
		
		// Adds integer counters to Progress and links each Progress to a new FinishDefinition
		// object whose primary key is a string id.
		if ( v <= 3 ) {
			final RealmObjectSchema progressSchema = schema.get( "Progress" );
			
			if ( !progressSchema.hasField( "total" ) ) {
				progressSchema.addField( "total", int.class );
			}
			if ( !progressSchema.hasField( "lecturesCount" ) ) {
				progressSchema.addField( "lecturesCount", int.class );
			}
			if ( !progressSchema.hasField( "finishedCount" ) ) {
				progressSchema.addField( "finishedCount", int.class );
			}
			if ( !progressSchema.hasField( "videosCount" ) ) {
				progressSchema.addField( "videosCount", int.class );
			}
			if ( !progressSchema.hasField( "questionsCount" ) ) {
				progressSchema.addField( "questionsCount", int.class );
			}
			if ( !progressSchema.hasField( "answersCount" ) ) {
				progressSchema.addField( "answersCount", int.class );
			}
			if ( !progressSchema.hasField( "correctAnswersCount" ) ) {
				progressSchema.addField( "correctAnswersCount", int.class );
			}
			if ( !progressSchema.hasField( "watchedCount" ) ) {
				progressSchema.addField( "watchedCount", int.class );
			}
			
			final RealmObjectSchema finishDefinitionSchema = schema.create( "FinishDefinition" );
			
			if ( !finishDefinitionSchema.hasField( "id" ) ) {
				finishDefinitionSchema.addField( "id", String.class, FieldAttribute.PRIMARY_KEY );
			}
			if ( !finishDefinitionSchema.hasField( "correctOnly" ) ) {
				finishDefinitionSchema.addField( "correctOnly", boolean.class );
			}
			
			if ( !progressSchema.hasField( "finishDefinition" ) ) {
				// The FinishDefinition class has to exist before this single-object link to it can
				// be added.
				progressSchema.addRealmObjectField( "finishDefinition", finishDefinitionSchema );
			}
			
			v++;
			
			logVersion( v );
		}
		
		if ( v <= 4 ) {
			final RealmObjectSchema lectureSchema = schema.get( "Lecture" );
			
			if ( !lectureSchema.hasField( "hasVideo" ) ) {
				// transform visits every existing Lecture and sets the new flag to true, so
				// lectures stored before this version count as having video instead of getting the
				// primitive default of false.
				lectureSchema.addField( "hasVideo", boolean.class ).transform( obj -> obj.setBoolean( "hasVideo", true ) );
			}
			
			v++;
			
			logVersion( v );
		}
		
		// Adds Assignment, whose parentAssignments list refers back to Assignment itself, and
		// gives both Course and Lecture a single link to it.
		if ( v <= 5 ) {
			// Create a new class
			final RealmObjectSchema assignmentSchema = schema.create( "Assignment" );
			
			// Add our fields to the class
			if ( !assignmentSchema.hasField( "id" ) ) {
				assignmentSchema.addField( "id", int.class, FieldAttribute.PRIMARY_KEY );
			}
			if ( !assignmentSchema.hasField( "course_id" ) ) {
				assignmentSchema.addField( "courseId", int.class );
			}
			if ( !assignmentSchema.hasField( "hasAssignment" ) ) {
				assignmentSchema.addField( "hasAssignment", boolean.class );
			}
			if ( !assignmentSchema.hasField( "status" ) ) {
				assignmentSchema.addField( "status", String.class );
			}
			if ( !assignmentSchema.hasField( "title" ) ) {
				assignmentSchema.addField( "title", String.class );
			}
			if ( !assignmentSchema.hasField( "dueDate" ) ) {
				assignmentSchema.addField( "dueDate", String.class );
			}
			if ( !assignmentSchema.hasField( "canAssignToOthers" ) ) {
				assignmentSchema.addField( "canAssignToOthers", boolean.class );
			}
			if ( !assignmentSchema.hasField( "selfAssigned" ) ) {
				assignmentSchema.addField( "selfAssigned", boolean.class );
			}
			
			// add relations
			if ( !assignmentSchema.hasField( "parentAssignments" ) ) {
				assignmentSchema.addRealmListField( "parentAssignments", assignmentSchema );
			}
			
			// make the new objects relate to existing classes
			final RealmObjectSchema schemaCourse = schema.get( "Course" );
			
			if ( !schemaCourse.hasField( "assignment" ) ) {
				schemaCourse.addRealmObjectField( "assignment", assignmentSchema );
			}
			
			final RealmObjectSchema schemaLecture = schema.get( "Lecture" );
			
			if ( !schemaLecture.hasField( "assignment" ) ) {
				schemaLecture.addRealmObjectField( "assignment", assignmentSchema );
			}
			
			v++;
			
			logVersion( v );
		}
		
		// Adds a user assignment id to Assignment and a list of new LearningObjective objects to
		// Lecture; Assignment is fetched without a null check, so the step for version 5 must have
		// created it.
		if ( v <= 6 ) {
			final RealmObjectSchema assignmentSchema = schema.get( "Assignment" );
			
			if ( !assignmentSchema.hasField( "userAssignmentId" ) ) {
				assignmentSchema.addField( "userAssignmentId", int.class );
			}
			
			final RealmObjectSchema learningObjectiveSchema = schema.create( "LearningObjective" );
			
			if ( !learningObjectiveSchema.hasField( "id" ) ) {
				learningObjectiveSchema.addField( "id", int.class, FieldAttribute.PRIMARY_KEY );
			}
			if ( !learningObjectiveSchema.hasField( "text" ) ) {
				learningObjectiveSchema.addField( "text", String.class );
			}
			
			final RealmObjectSchema lectureSchema = schema.get( "Lecture" );
			
			if ( !lectureSchema.hasField( "learningObjectives" ) ) {
				lectureSchema.addRealmListField( "learningObjectives", learningObjectiveSchema );
			}
			
			v++;
			
			logVersion( v );
		}
		
		// Creates PatientNoteData with a string uid as primary key and a separate integer id.
		// Fields declared with int.class or boolean.class cannot hold null, and strings can,
		// except note_date, which is marked REQUIRED here and made nullable again in the step for
		// version 14.
		if ( v <= 7 ) {
			final RealmObjectSchema patientNoteDataSchema = schema.create( "PatientNoteData" );
			
			if ( !patientNoteDataSchema.hasField( "uid" ) ) {
				patientNoteDataSchema.addField( "uid", String.class, FieldAttribute.PRIMARY_KEY );
			}
			if ( !patientNoteDataSchema.hasField( "id" ) ) {
				patientNoteDataSchema.addField( "id", int.class );
			}
			if ( !patientNoteDataSchema.hasField( "age" ) ) {
				patientNoteDataSchema.addField( "age", int.class );
			}
			if ( !patientNoteDataSchema.hasField( "clerkship" ) ) {
				patientNoteDataSchema.addField( "clerkship", int.class );
			}
			if ( !patientNoteDataSchema.hasField( "diagnosis_1" ) ) {
				patientNoteDataSchema.addField( "diagnosis_1", String.class );
			}
			if ( !patientNoteDataSchema.hasField( "diagnosis_1_history_findings" ) ) {
				patientNoteDataSchema.addField( "diagnosis_1_history_findings", String.class );
			}
			if ( !patientNoteDataSchema.hasField( "diagnosis_1_physical_exam_findings" ) ) {
				patientNoteDataSchema.addField( "diagnosis_1_physical_exam_findings", String.class );
			}
			if ( !patientNoteDataSchema.hasField( "diagnosis_2" ) ) {
				patientNoteDataSchema.addField( "diagnosis_2", String.class );
			}
			if ( !patientNoteDataSchema.hasField( "diagnosis_2_history_findings" ) ) {
				patientNoteDataSchema.addField( "diagnosis_2_history_findings", String.class );
			}
			if ( !patientNoteDataSchema.hasField( "diagnosis_2_physical_exam_findings" ) ) {
				patientNoteDataSchema.addField( "diagnosis_2_physical_exam_findings", String.class );
			}
			if ( !patientNoteDataSchema.hasField( "diagnosis_3" ) ) {
				patientNoteDataSchema.addField( "diagnosis_3", String.class );
			}
			if ( !patientNoteDataSchema.hasField( "diagnosis_3_history_findings" ) ) {
				patientNoteDataSchema.addField( "diagnosis_3_history_findings", String.class );
			}
			if ( !patientNoteDataSchema.hasField( "diagnosis_3_physical_exam_findings" ) ) {
				patientNoteDataSchema.addField( "diagnosis_3_physical_exam_findings", String.class );
			}
			if ( !patientNoteDataSchema.hasField( "diagnostic_studies" ) ) {
				patientNoteDataSchema.addField( "diagnostic_studies", String.class );
			}
			if ( !patientNoteDataSchema.hasField( "gender" ) ) {
				patientNoteDataSchema.addField( "gender", int.class );
			}
			if ( !patientNoteDataSchema.hasField( "history" ) ) {
				patientNoteDataSchema.addField( "history", String.class );
			}
			if ( !patientNoteDataSchema.hasField( "is_seen_before" ) ) {
				patientNoteDataSchema.addField( "is_seen_before", boolean.class );
			}
			if ( !patientNoteDataSchema.hasField( "note_date" ) ) {
				patientNoteDataSchema.addField( "note_date", String.class, FieldAttribute.REQUIRED );
			}
			if ( !patientNoteDataSchema.hasField( "notes" ) ) {
				patientNoteDataSchema.addField( "notes", String.class );
			}
			if ( !patientNoteDataSchema.hasField( "physical_examination" ) ) {
				patientNoteDataSchema.addField( "physical_examination", String.class );
			}
			if ( !patientNoteDataSchema.hasField( "procedure_1" ) ) {
				patientNoteDataSchema.addField( "procedure_1", String.class );
			}
			if ( !patientNoteDataSchema.hasField( "procedure_1_history_findings" ) ) {
				patientNoteDataSchema.addField( "procedure_1_history_findings", String.class );
			}
			if ( !patientNoteDataSchema.hasField( "procedure_1_level_of_involvement" ) ) {
				patientNoteDataSchema.addField( "procedure_1_level_of_involvement", int.class );
			}
			if ( !patientNoteDataSchema.hasField( "procedure_1_physical_exam_findings" ) ) {
				patientNoteDataSchema.addField( "procedure_1_physical_exam_findings", String.class );
			}
			if ( !patientNoteDataSchema.hasField( "procedure_2" ) ) {
				patientNoteDataSchema.addField( "procedure_2", String.class );
			}
			if ( !patientNoteDataSchema.hasField( "procedure_2_history_findings" ) ) {
				patientNoteDataSchema.addField( "procedure_2_history_findings", String.class );
			}
			if ( !patientNoteDataSchema.hasField( "procedure_2_level_of_involvement" ) ) {
				patientNoteDataSchema.addField( "procedure_2_level_of_involvement", int.class );
			}
			if ( !patientNoteDataSchema.hasField( "procedure_2_physical_exam_findings" ) ) {
				patientNoteDataSchema.addField( "procedure_2_physical_exam_findings", String.class );
			}
			if ( !patientNoteDataSchema.hasField( "procedure_3" ) ) {
				patientNoteDataSchema.addField( "procedure_3", String.class );
			}
			if ( !patientNoteDataSchema.hasField( "procedure_3_history_findings" ) ) {
				patientNoteDataSchema.addField( "procedure_3_history_findings", String.class );
			}
			if ( !patientNoteDataSchema.hasField( "procedure_3_level_of_involvement" ) ) {
				patientNoteDataSchema.addField( "procedure_3_level_of_involvement", int.class );
			}
			if ( !patientNoteDataSchema.hasField( "procedure_3_physical_exam_findings" ) ) {
				patientNoteDataSchema.addField( "procedure_3_physical_exam_findings", String.class );
			}
			if ( !patientNoteDataSchema.hasField( "race" ) ) {
				patientNoteDataSchema.addField( "race", int.class );
			}
			if ( !patientNoteDataSchema.hasField( "role_in_diagnosis_1" ) ) {
				patientNoteDataSchema.addField( "role_in_diagnosis_1", int.class );
			}
			if ( !patientNoteDataSchema.hasField( "role_in_diagnosis_2" ) ) {
				patientNoteDataSchema.addField( "role_in_diagnosis_2", int.class );
			}
			if ( !patientNoteDataSchema.hasField( "role_in_diagnosis_3" ) ) {
				patientNoteDataSchema.addField( "role_in_diagnosis_3", int.class );
			}
			if ( !patientNoteDataSchema.hasField( "setting" ) ) {
				patientNoteDataSchema.addField( "setting", int.class );
			}
			if ( !patientNoteDataSchema.hasField( "specific_location" ) ) {
				patientNoteDataSchema.addField( "specific_location", String.class );
			}
			if ( !patientNoteDataSchema.hasField( "type_of_visit" ) ) {
				patientNoteDataSchema.addField( "type_of_visit", int.class );
			}
			if ( !patientNoteDataSchema.hasField( "isSynchronized" ) ) {
				patientNoteDataSchema.addField( "isSynchronized", boolean.class );
			}
			
			v++;
			
			logVersion( v );
		}
		
		if ( v <= 8 ) {
			final RealmObjectSchema courseSchema = schema.get( "Course" );
			
			if ( !courseSchema.hasField( "imageURL" ) ) {
				courseSchema.addField( "imageURL", String.class );
			}
			
			v++;
			
			logVersion( v );
		}
		
		// Adds an author string and a Rating link to Lecture, and a replies list on Comment that
		// points to Comment itself, so replies can nest.
		if ( v <= 9 ) {
			final RealmObjectSchema schemaLecture = schema.get( "Lecture" );
			
			if ( !schemaLecture.hasField( "author" ) ) {
				schemaLecture.addField( "author", String.class );
			}
			
			final RealmObjectSchema schemaRating = schema.create( "Rating" );
			
			if ( !schemaRating.hasField( "value" ) ) {
				// Rating holds a float value and an int count; it gets no primary key until the
				// next step.
				schemaRating.addField( "value", float.class );
			}
			
			if ( !schemaRating.hasField( "count" ) ) {
				schemaRating.addField( "count", int.class );
			}
			
			if ( !schemaLecture.hasField( "rating" ) ) {
				schemaLecture.addRealmObjectField( "rating", schemaRating );
			}
			
			final RealmObjectSchema schemaComment = schema.get( "Comment" );
			
			if ( !schemaComment.hasField( "replies" ) ) {
				schemaComment.addRealmListField( "replies", schemaComment );
			}
			
			v++;
			
			logVersion( v );
		}
		
		if ( v <= 10 ) {
			final RealmObjectSchema schemaRating = schema.get( "Rating" );
			
			if ( !schemaRating.hasField( "id" ) ) {
				// Rating was created without a key one step earlier, so the string primary key is
				// added here as a separate version.
				schemaRating.addField( "id", String.class, FieldAttribute.PRIMARY_KEY );
			}
			
			v++;
			
			logVersion( v );
		}
		
		// The whole step, including the increment, sits inside the null check. If ThreeDModel
		// already exists, v keeps its current value and only the log runs. The later blocks still
		// run because they test with <=, so a file stored at 11 that already has ThreeDModel ends
		// with v at 16 instead of 17.
		if ( v <= 11 ) {
			RealmObjectSchema schema3DModel = schema.get( "ThreeDModel" );
			if ( schema3DModel == null ){
				schema3DModel = schema.create( "ThreeDModel" );
				
				if ( !schema3DModel.hasField( "id" ) ) {
					schema3DModel.addField( "id", String.class, FieldAttribute.PRIMARY_KEY );
				}
				
				if ( !schema3DModel.hasField( "contentId" ) ) {
					schema3DModel.addField( "contentId", String.class );
				}
				
				final RealmObjectSchema schemaLecture = schema.get( "Lecture" );
				if ( !schemaLecture.hasField( "threeDModel" ) ) {
					schemaLecture.addRealmObjectField( "threeDModel", schema3DModel );
				}
				
				v++;
			}
			logVersion( v );
		}
		
		if ( v <= 12 ) {
			final RealmObjectSchema schemaNote = schema.get( "Note" );
			
			if ( !schemaNote.hasField( "isRetrievalPractice" ) ) {
				// The boxed Boolean.class makes the new field nullable, unlike the primitive
				// boolean fields added elsewhere, so existing notes read null for it.
				schemaNote.addField( "isRetrievalPractice", Boolean.class );
			}
			
			v++;
			
			logVersion( v );
		}
		
		if ( v <= 13 ) {
			final RealmObjectSchema schemaUser = schema.get( "User" );
			
			if ( !schemaUser.hasField( "regSource" ) ) {
				schemaUser.addField( "regSource", String.class );
			}
			
			v++;
			
			logVersion( v );
		}
		
		if ( v <= 14 ) {
			final RealmObjectSchema schemaCategory = schema.get( "Category" );
			
			if ( !schemaCategory.hasField( "icon" ) ) {
				schemaCategory.addField( "icon", String.class );
			}
			if ( !schemaCategory.hasField( "description" ) ) {
				schemaCategory.addField( "description", String.class );
			}
			
			final RealmObjectSchema schemaPatientData = schema.get( "PatientNoteData" );
			// Guarded because PatientNoteData may be absent. setNullable lifts the REQUIRED rule
			// set when the class was created, so note_date can hold null from this version on.
			if ( schemaPatientData != null ) {
				if ( schemaPatientData.hasField( "note_date" ) ) {
					schemaPatientData.setNullable( "note_date", true );
				}
			}
			v++;
			
			logVersion( v );
		}
		
		if ( v <= 15 ) {
			final RealmObjectSchema schemaUser = schema.get( "User" );
			
			// Both name fields are nullable strings, so existing users start with no first or last
			// name.
			if ( !schemaUser.hasField( "firstName" ) ) {
				schemaUser.addField( "firstName", String.class );
			}
			
			if ( !schemaUser.hasField( "lastName" ) ) {
				schemaUser.addField( "lastName", String.class );
			}
			
			v++;
			
			logVersion( v );
		}
		
		// Unlike most earlier steps, this one null-checks Course. When Course is present it gains
		// a type string and a nullable hasAssignment flag. A file starting at 16 ends with v at
		// 17, which matches the schema version requested in setupRealm.
		if ( v <= 16 ) {
			final RealmObjectSchema schemaCourse = schema.get( "Course" );
			
			if ( schemaCourse != null && !schemaCourse.hasField( "type" ) ) {
				schemaCourse.addField( "type", String.class );
			}
			
			if ( schemaCourse != null && !schemaCourse.hasField( "hasAssignment" ) ) {
				schemaCourse.addField( "hasAssignment", Boolean.class );
			}
			
			v++;
			
			logVersion( v );
		}
		
		// The final counter is only logged; migrate returns nothing, so v does not feed back into
		// Realm.
		final String s = "Old version increased to " + v;
		Log.d( "g", s );
	}
	
	/**
	 * Takes a boxed Long, so each call with the long counter v is autoboxed.
	 */
	private static void logVersion( Long version ) {
		final String s = "Version increased to " + version;
		Log.d( "g", s );
	}
	
	/**
	 * Makes the Realm for the given user name the default configuration that
	 * Realm.getDefaultInstance() uses. The first call for a name creates a builder and caches it.
	 * Later calls for the same name build a fresh configuration from the cached builder, so the
	 * settings stay identical.
	 */
	public static void setupRealm( String username ) {
		final RealmConfiguration.Builder builder;
		final RealmConfiguration config;
		
		if ( builders == null ) {
			builders = new HashMap < String, RealmConfiguration.Builder > ();
		}
		
		if ( builders.containsKey( username ) ) {
			config = builders.get( username )
				   .build();
		}
		else {
			// Schema version 17 is the value v reaches after the last step in migrate, so a new
			// migration step also requires raising this number. compactOnLaunch shrinks the file
			// when it is opened, and the two allow flags permit queries and writes on the main
			// thread.
			builder = new RealmConfiguration.Builder()
				.schemaVersion( 17L )
				.allowWritesOnUiThread( true )
				.allowQueriesOnUiThread( true )
				.compactOnLaunch()
				.migration( RealmMigrations::migrate );
			
			// A null or empty name leaves the file name unset, so Realm's default file name is
			// used; otherwise a name such as student1 maps to student1.realm.
			if ( username != null && !username.isEmpty() ) {
				builder.name( username.concat( ".realm" ) );
			}
			
			// Cached under the raw user name, so null and the empty string are separate keys that
			// both lead to the default file.
			builders.put( username, builder );
			config = builder.build();
		}
		
		// Replaces any earlier default, so later calls that open the default Realm use this user's
		// file.
		Realm.setDefaultConfiguration( config );
	}
}
