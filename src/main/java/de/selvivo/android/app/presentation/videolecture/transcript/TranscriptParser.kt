package de.selvivo.android.app.presentation.videolecture.transcript

import files.FileTextReader
import android.util.Log
import transcript.Transcript
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets

object TranscriptParser {

    /*
    e.g.

WEBVTT
Kind: captions
Language: en

00:00:00.900 --> 00:00:02.260
OK. Now we're

00:00:02.260 --> 00:00:03.799 align:middle line:84%
going to talk about the lumbar

00:00:03.799 --> 00:00:05.770
spine. So your back,

00:00:05.770 --> 00:00:07.359 align:middle line:84%
right here. The spine

00:00:07.359 --> 00:00:09.570
is divided into 5

00:00:09.570 --> 00:00:12.310 align:middle line:84%
lumbar vertebrae and they, between them,

00:00:12.310 --> 00:00:14.400
are cushions of cartilage

00:00:14.400 --> 00:00:16.960
called the intervertebral

00:00:16.960 --> 00:00:18.210 align:middle line:84%
disks, or IVD.

00:00:18.210 --> 00:00:20.509
They are highly,

00:00:20.509 --> 00:00:22.310
Um, vascularized for

00:00:22.310 --> 00:00:24.579
the small ones, but nothing

00:00:24.579 --> 00:00:26.770 align:middle line:84%
comparable to, for example, the

00:00:26.770 --> 00:00:30.560
liver and their innervation is a little bit more complex...

00:00:33.100 --> 00:00:35.500
due to the research I guess.

00:00:37.100 --> 00:00:38.160 align:start line:84%

    the original function of the MVD is to protect the spine.

an exception to the rule 'blank line precedes new cue'.
This 'allows' a reformatted file to survive.
     */

    /*
     parse VTT formatted into list of trasncript
*/
    fun parse(input: String): ArrayList<Transcript> {
        val copyTranscript = ArrayList<Transcript>()

        // Cue regex
        val cueRegex = "((?>\\d{2}:){1,2}\\d{2}\\.\\d\\d\\d) +--> +((?>\\d{2}:){1,2}\\d{2}\\.\\d\\d\\d).*[\\r\\n]+\\s*(?s)((?:(?!\\r?\\n\\r?\\n).)*)"
        // Each match is one cue: start and end as mm:ss.fff or hh:mm:ss.fff, any cue settings
        // after the end time ignored, and a payload that runs up to the first blank line. Text
        // that doesn't fit this shape is skipped.
        val cueMatches = cueRegex.toRegex().findAll(input)

        for (cueMatch in cueMatches) {
            val startTimecode = cueMatch.groups[1]?.value
                    ?: throw Exception("Missing start time in transcript")
            val endTimecode = cueMatch.groups[2]?.value
                    ?: throw Exception("Missing end time in transcript")
            val payload = cueMatch.groups[3]?.value
                    ?: throw Exception("Missing payload time in transcript")

            // The millisecond fraction is dropped, so "00:00:03.799" becomes 3000, not 3799.
            val startTime = parseTimestamp(startTimecode)
            val endTime = parseTimestamp(endTimecode)

            // Display times keep hours only when the cue has them, e.g. "00:02.260" becomes
            // "00:02".
            val formattedStartTime = trimMillis(startTimecode)
            val formattedEndTime = trimMillis(endTimecode)

            copyTranscript.add(
                Transcript(
                startTimeMillis = startTime,
                endTimeMillis = endTime,
                startTimeFormatted = formattedStartTime,
                endTimeFormatted = formattedEndTime,
                // re-encode the payload as UTF-8
                payload = payload.toByteArray().toString(Charsets.UTF_8)
            ))
        }

        // Input with no matching cue gives an empty list.
        return copyTranscript
    }


    private fun parseTimestamp(timeString: String): Long {
        val time = trimMillis(timeString).split(":")

        // the hours part is optional (mm:ss or hh:mm:ss)
        val hasHours = time.size > 2

        val hours = if (hasHours) time[0].toLong() else 0L
        val minutes = time[if (hasHours) 1 else 0].toLong()

        val seconds = time[if (hasHours) 2 else 1].toLong()

        return TimeUnit.HOURS.toMillis(hours) +
                TimeUnit.MINUTES.toMillis(minutes) +
                TimeUnit.SECONDS.toMillis(seconds)
    }

    private fun trimMillis(timeString: String): String {
        var time = timeString

        // trim milliseconds
        val idx = time.indexOf(".")

        if (idx != -1) {
            // Removes the fraction digits; the dot left behind is removed on the next step.
            time = time.replaceRange(idx + 1, time.length, "").toString()
        }

        time = time.replace(".", "")

        return time.trim()
    }

    /*
     Reads a local VTT file and parses it; returns null when the file can't be read.
* callback to provide text read
 */
    fun readLocalSource(fileURI: String): ArrayList<Transcript>? {
        // Appends every chunk the reader hands to the callback, in order, before parsing.
        val sb = StringBuilder()

        try {
            FileTextReader.read(
                file = File(fileURI),
                callback = { text -> sb.append(text) }
            )
        } catch (e: Exception) {
            Log.d("TranscriptParser", "Error reading local vtt file: " + e.message)
            // A read error gives null, while a readable file with no cues gives an empty list.
            return null
        }

        return parse(sb.toString())
    }

}
