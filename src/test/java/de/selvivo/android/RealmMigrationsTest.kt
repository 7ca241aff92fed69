/*
 * Checks RealmMigrations against Realm files made under Robolectric. The first test migrates a
 * version-0 file all the way, and every listed class and field must exist afterwards. The second
 * shows that setupRealm opens a file per user and runs only the steps above that file's stored
 * version. oldSchema fakes an old file by opening it at a given version and adding empty classes.
 * The assertions read that same schema object after the migration has changed the file.
 */
package de.selvivo.android

import de.selvivo.android.model.Lecture
import io.realm.DynamicRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmSchema
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RealmMigrationsTest {

    @Before
    fun setUp() {
        // Realm must be initialised before any RealmConfiguration is built.
        Realm.init(RuntimeEnvironment.getApplication())
    }

    /** An old file's schema: the classes that exist before the migration, without the fields it adds. */
    private fun oldSchema(name: String, version: Long, vararg classes: String): RealmSchema {
        // The name picks the file and schemaVersion the version it is created at, which is where a
        // later migration starts.
        val config = RealmConfiguration.Builder().name(name).schemaVersion(version).build()
        val schema = DynamicRealm.getInstance(config).schema
        // Each class is created with no fields, so any field found later was added by a migration
        // step.
        classes.forEach { schema.create(it) }
        return schema
    }

    private fun assertFields(schema: RealmSchema, vararg expected: Pair<String, List<String>>) {
        for ((className, fields) in expected) {
            val cls = schema.get(className)
            // A missing class fails with its name in the message, before its fields are checked.
            assertNotNull("class $className", cls)
            fields.forEach { assertTrue("$className.$it", cls!!.hasField(it)) }
        }
    }

    @Test
    fun migrateFromVersion0RunsEveryStep() {
        // No schemaVersion, so the file is opened at version 0, the version the old schema was
        // made at.
        val config = RealmConfiguration.Builder().name("migrate-v0.realm").build()
        val schema = oldSchema("migrate-v0.realm", 0, "User", "Course", "Lecture", "Progress", "Comment", "Note")

        // Runs every step from 0 up to 17 through a dynamic instance on the same file.
        RealmMigrations.migrate(DynamicRealm.getInstance(config), 0, 17)

        // Only the fields the steps add are checked, not every field of each class.
        assertFields(
            schema,
            "User" to listOf("deletionMarkDate", "lastServerLoginDate", "regSource", "firstName", "lastName"),
            "Catalog" to listOf("uid", "title", "categories", "courses", "active"),
            "Category" to listOf("uid", "categories", "courses", "icon", "description"),
            "Progress" to listOf("total", "watchedCount", "finishDefinition"),
            "FinishDefinition" to listOf("id", "correctOnly"),
            "Lecture" to listOf("hasVideo", "assignment", "learningObjectives", "author", "rating", "threeDModel"),
            "Assignment" to listOf("id", "courseId", "parentAssignments", "userAssignmentId"),
            "LearningObjective" to listOf("id", "text"),
            "PatientNoteData" to listOf("uid", "note_date", "isSynchronized"),
            "Course" to listOf("assignment", "imageURL", "type", "hasAssignment"),
            "Rating" to listOf("value", "count", "id"),
            "Comment" to listOf("replies"),
            "ThreeDModel" to listOf("id", "contentId"),
            "Note" to listOf("isRetrievalPractice"),
        )
    }

    @Test
    fun setupRealmOpensTheUsersFileAndMigratesOnlyFromItsVersion() {
        // anna's file is at version 4 and holds a lecture stored without video.
        val schema = oldSchema("anna.realm", 4, "User", "Course", "Lecture", "Comment", "Note", "Category")
        // A typed instance on the same file at version 4, used only to store the lecture that step
        // 4 must change.
        val old = RealmConfiguration.Builder().name("anna.realm").schemaVersion(4).build()
        Realm.getInstance(old).use { realm ->
            realm.executeTransaction { it.copyToRealmOrUpdate(Lecture().apply { setUId("l_1"); setHasVideo(false) }) }
        }

        // Picks anna's file, which is at version 4, so only the steps from 4 onward apply.
        RealmMigrations.setupRealm("anna")
        Realm.getDefaultInstance().use { realm ->
            // Step 4 fills the new hasVideo column of every stored lecture with true.
            assertTrue(realm.where(Lecture::class.java).equalTo("uId", "l_1").findFirst()!!.isHasVideo)
        }
        // Steps 0 to 3 were skipped; the later ones ran.
        assertFalse(schema.get("User")!!.hasField("deletionMarkDate"))
        // Catalog is created by one of the skipped steps, so it is still absent.
        assertNull(schema.get("Catalog"))
        // Fields from the later steps are present.
        assertFields(schema, "User" to listOf("regSource", "firstName"), "Course" to listOf("type"), "Rating" to listOf("id"))

        // Each user has a file of their own, and the cached builder opens the same one again.
        RealmMigrations.setupRealm("ben")
        // ben's file is new, so it holds no lectures.
        Realm.getDefaultInstance().use { assertEquals(0, it.where(Lecture::class.java).findAll().size) }
        RealmMigrations.setupRealm("anna")
        // Switching back finds anna's migrated lecture, so her file kept its data between setups.
        Realm.getDefaultInstance().use { assertEquals(1, it.where(Lecture::class.java).findAll().size) }
    }
}
