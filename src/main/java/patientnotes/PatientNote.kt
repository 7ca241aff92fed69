package patientnotes

/**
 * A patient note in its short list form: uid, server id, the clerkship label and the note date.
 */
class PatientNote(val uuid: String?, val id: Int, val clerkship: String?, val date: String?)
