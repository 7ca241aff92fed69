/*
 * Stand-in for the app's web API server. A small HTTP server on localhost (the JDK's HttpServer): its data live in
 * memory, seeded from a JSON file given at start, and each answer is computed from that data and the request. It
 * answers the way the app's API code reads its server: HTTP 593 while the seed's "maintenance" is true (the code's
 * maintenance status), or for "maintenanceSeconds" (default 30) once it has answered "maintenanceAfterRequests"
 * requests, 401 to a request that needs a session and brings no known, unexpired session cookie. The
 * endpoints are registered by path below; they come with the screens that call them.
 *
 * Seed (tools/seed.json):
 *   "maintenance": false,
 *   "maintenanceAfterRequests": 3, "maintenanceSeconds": 30   (optional: the server goes into maintenance after that
 *                               many requests, a log in's, and is back that many seconds later),
 *   "sessionMinutes": 60,
 *   "users": [ { "UID": "...", "Username": "...", "password": "...", "access_level": "trial_not_used" (what the user may
 *               use; a free trial turns it to "trial_active"), ...the rest of the app's User fields } ],
 *   "sessions": [ { "id": "...", "user": "<UID>", "expires": "2020-01-01T00:00:00Z" } ],
 *   "ssoTokens": [ { "token": "...", "user": "<UID>" } ],
 *   "socialAccounts": [ { "provider": "facebook" or "google", "token": "...", "user": "<UID>" } ],
 *   "registerFlow": { the steps before registration, as the app's UserRegisterFlow reads them },
 *   "courses": [ { "id": 101, "phase": 0, "type": "course", "title": "...", "normalized_title": "...", "topic_reviews": 2,
 *                  "description": "...", "image": "<url>", "authors": [ { "id": 3001, "name": "...", "universityInfo": "...",
 *                  "imageUrl": "<url>" } ],
 *                  "lectures": [ { "id": 1011, "title": "...", "normalized_title": "...", "duration": <seconds>,
 *                                  "questions": 5, "free": true, "image": "<url>", "video": { "<quality label>": "<file
 *                                  path>" } (optional: the media the server sends, one file a quality), "objectives":
 *                                  [ { "id": 71, "text": "<markdown>" } ] (optional), "threeDModel": { "content_id": "<scene>" }
 *                                  (optional: the 3D tab's scene), "transcript": [ { "start": 0.9, "end": 2.3, "text": "..." } ]
 *                                  (optional), "quiz": [ { "id": 9101, "order": 1, "title": "...", "type": "singleChoice",
 *                                  "time": <s>, "answers": [ { "id": 1, "title": "...", "explanation": "...", "correct": true } ]
 *                                  } ] (optional), "materials": [ { "id": 81, "name": "...", "file": "<file path>" } ] (optional)
 *                                  } ] } ],
 *   "recentLectures": [ { "user": "<UID>", "lecture": <lecture id>, "resume_second": 360, "visited": "<instant>",
 *                         "correct": 2, "wrong": 1 } ]   (what the user watched and answered; all progress comes from it),
 *   "qbanks": [ { "id": 31, "title": "...", "questions": 120, "partialScoring": true, "peersAccuracy": 64 } ],
 *   "qbankPerformance": [ { "user": "<UID>", "qbank": <qbank id>, "attempts": [ { "answered": 40, "correct": 29,
 *                           "points": 33, "correctWithTutor": 2 (optional: right with the AI tutor's help, apart from "correct") } ] } ]   (the last attempt is the latest; a user's first entry is the chosen qbank),
 *   "assignments": [ { "user": "<UID>", "user_assignment_id": 5001, "id": "7001", "content": [ { "type": "course" or
 *                      "lecture", "id": <course or lecture id> } ], "assigner": { "id": 2001, "first_name": "...",
 *                      "last_name": "..." }, "due_date": "2024-06-30", "created_at": "<instant>", "is_mandatory": true,
 *                      "editable": false } ]   (its status is worked out from its progress and dates; a "status" here is not read)
 *                    (self-assigned when the assigner's id is the user's UID, a number),
 *   "phases": [ { "id": 10, "title": "...", "subPhases": [ { "id": 1, "title": "..." } ] } ]   (the curricula; a course's
 *               "phase" is the id of the one it belongs to),
 *   "notes": [ { "user": "<UID>", "lecture": <lecture id>, "uid": 501, "content": "...", "position": <s>,
 *              "createdAt": <epoch s>, "isRetrievalPractice": true } ]   (optional: the users' lecture notes),
 *   "comments": [ { "lecture": <lecture id>, "uid": 601, "authorUid": "<UID>", "authorNames": "...", "content": "...",
 *                 "createdAt": <epoch s>, "parent": <uid> (a reply) } ]   (optional: the lectures' discussions),
 *   "tests": [ { "id": 9001, "title": "...", "questions": 40, "time_limit": <seconds, 0: none>, "single_attempt": true,
 *               "start_date": "2024-05-01", "end_date": "2030-12-31" } ]   (assigned through a "qbank_test" content),
 *   "bookmarkLists": [ { "user": "<UID>", "id": 1, "title": "...", "courses": [ <course id> ], "lectures": [ <lecture id> ] } ],
 *   "patientNotes": [ { "user": "<UID>", "id": 41, "uuid": "...", "data": { "clerkship": 1 (of "clerkships", from 1),
 *                     "note_date": "2024-05-14", "notes": "...", ... (the app's PatientNote2 fields) } } ],
 *   "clerkships": [ "Internal Medicine", ... ]   (the names of the clerkships, as the app numbers them),
 *   "subscriptionPlans": { "headline": "...", "subline": "...", "image_url": "...", "subscriptions": [ { "id": "...",
 *                          "price": 19.99 } ] },
 *   "reportCategories": { "report_form_video": [ { "key": "...", "label": "..." } ], "report_form_quiz_question": [ ... ] },
 *   "supportRequests": [ { "user": "<UID>", "id": 1, "subject": "...", "description": "...", "tag": "..." } ]
 *                      (optional: the tickets sent to support),
 *   "questionOfTheDay": { "question": "...", "answers": [ "...", "..." ] }   (the question bank's question of the day),
 *   "qbankTests": [ { "user": "<UID>", "qbank": 31, "id": 4101, "test_id": 4101, "title": "...", "date":
 *                   "2024-05-02T10:30:00+0000", "score": 72, "links": { "resume": "", "review": "<path below the qbank
 *                   site>", "restart": "...", "results": "..." } } ]   (the user's previous tests),
 *   "exams": [ { "user": "<UID>", "course": 101, "state": "passed" or "failed", "percentage": 80 } ]   (optional: the
 *            users' course final exams; a course may give its pass mark as "examThreshold", a percentage),
 *   "deckRemovals": [ { "user": "<UID>", "question": 9102 } ]   (optional: the questions each user took out of their
 *                   spaced repetition deck),
 *   "quizAnswers": [ { "user": "<UID>", "question": 9101, "state": 1, "time": <epoch s> } ]   (optional: where each
 *                  answered quiz question stands for the user, 1 memorized, 0 due, and when it was answered; a question
 *                  without one is open, -1)
 *   "books": [ { "ID": "1", "TITLE": "...", "EDITION": "...", "YEAR": "2020", "COLOR_1": "#1565C0", "COLOR_2": "#90CAF9",
 *              "pages": { "<page>": [ <lecture id> ] } } ]   (optional: the book matcher's books, the lectures of a page),
 *   "scans": [ { "image": "<image file path>", "text": "..." } ]   (optional: the text that a photo of the image shows)
 *   "catalogs": [ { "uid": 21, "title": "...", "categories": [ { "id": 211, "title": "...", "description": "...", "steps": [
 *                 { "id": 2111, "title": "...", "items": [ { "id": 31, "type": 1, "course": 101 } (a course), { "id": 32,
 *                 "type": 3, "name": "...", "text": "...", "links": [ { "text": "...", "url": "..." } ] (optional) } (an instruction), { "id": 34, "type": 7, "name": "..." } (a SCORM
 *                 module), { "id": 37, "type": 2, "name": "...", "slug": "...", "questions": 12 } (a question bank test), { "id": 38,
 *                 "type": 5, "name": "...", "questions": [ <quiz question id> ], "examThreshold": 60 (optional) } (the final exam) ] } ] } ] } ]   (optional: the learning paths; a user's assignment of a category is an
 *                 "assignments" entry whose content is { "type": "catalog_category", "id": <category id> }),
 *   "lpDone": [ { "user": "<UID>", "item": 32 } ]   (optional: the instructions and SCORM modules each user finished),
 *   "lpExams": [ { "user": "<UID>", "item": 38, "correct": 1, "wrong": 1 } ]   (optional: each user's last final exam attempt),
 *   "conceptPages": [ { "id": 51, "title": "...", "catalog": 5, "categories": [ { "id": 511, "title": "...", "categories":
 *                     [ ... ] (sub categories, as deep as wanted), "pages": [ { "id": 61, "title": "...", "text": "..." } ] } ] } ]
 *                   (optional: the concept pages, in groups of a catalog),
 *   "cheatSheets": [ { "id": 71, "title": "...", "file": "<PDF file path>" } ]   (optional: the portal's cheat sheets)
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.UUID;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class ApiStandIn {

    /** The session cookie that log in sets and the endpoints behind a session read. */
    static final String SESSION_COOKIE = "session";

    /** An endpoint: its answer, from the data and the request. */
    private interface Endpoint {
        void answer(Request request) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean needsSession;
        final Endpoint endpoint;

        Route(String method, String path, boolean needsSession, Endpoint endpoint) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.needsSession = needsSession;
            this.endpoint = endpoint;
        }
    }

    /** One request: its exchange, its fields (form or JSON body) and the user of its session, if any. */
    private static final class Request {
        final HttpExchange exchange;
        final Map<String, String> fields;
        JsonObject user;

        Request(HttpExchange exchange, Map<String, String> fields) {
            this.exchange = exchange;
            this.fields = fields;
        }
    }

    private final JsonObject data;
    private final String basePath;
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    /** The requests answered before the seed's maintenance after requests, and when it began (0: not yet). */
    private int answered;
    private long maintenanceSince;

    private ApiStandIn(JsonObject data, URI base) throws IOException {
        this.data = data;
        this.basePath = base.getPath() == null || base.getPath().isEmpty() ? "/" : base.getPath();
        for (String member : new String[] {"users", "sessions", "assignments", "notes", "comments", "supportRequests", "quizAnswers", "exams", "deckRemovals", "patientNotes", "lpDone", "lpExams"}) {
            if (!data.has(member)) data.add(member, new JsonArray());
        }

        // Log in: LoginActivity posts to login/institution/<id>.json, the other log-in paths to login.json.
        routes.add(new Route("POST", "login\\.json|login/institution/[^/]+\\.json", false, this::logIn));
        routes.add(new Route("POST", "register\\.json", false, this::register));
        // Sent once the user's notifications are set up (SubscribeOnCompleteAction).
        routes.add(new Route("POST", "user-timezone-offset\\.json", true, this::timezoneOffset));
        // The user's e-mail notification setting (settings' switch): on until the user turns it off.
        routes.add(new Route("GET", "notifications/email\\.json", true, request -> answer(request, 200, emailNotifications(request.user))));
        routes.add(new Route("PUT", "notifications/email\\.json", true, request -> {
            request.user.addProperty("emailNotifications", Boolean.parseBoolean(request.fields.get("enabled")));
            answer(request, 200, emailNotifications(request.user));
        }));
        // The device's push token (the messaging service's new token), kept on the user, who reads it back in user.json.
        routes.add(new Route("POST", "notifications/push-tokens\\.json", true, this::pushToken));
        // The account: log out, the stored user read again, whether the account is confirmed, the confirmation
        // e-mail sent again, the user's topic; single sign-on with an institution's token; the steps of the
        // register flow (user type, topics) that come before registration.
        routes.add(new Route("POST", "logout\\.json", true, this::logOut));
        routes.add(new Route("GET", "user\\.json", true, request -> answer(request, 200, withoutPassword(request.user))));
        routes.add(new Route("GET", "user-active\\.json", true, this::userActive));
        routes.add(new Route("POST", "resend-confirmation-email\\.json", true, this::resendConfirmation));
        routes.add(new Route("POST", "user-med-topic\\.json", true, this::medicineTopic));
        routes.add(new Route("POST", "sso-login\\.json", false, this::ssoLogIn));
        // Social log in with the token a sign-in service handed the app: the seed's "socialAccounts" of that provider.
        routes.add(new Route("POST", "fb-connect\\.json", false, request -> socialLogIn(request, "facebook")));
        routes.add(new Route("POST", "google-connect\\.json", false, request -> socialLogIn(request, "google")));
        // A user who logged in with a social account agrees to be contacted (SocialLoginRepositoryImpl).
        routes.add(new Route("POST", "opt-in", true, request -> {
            request.user.addProperty("optIn", true);
            answer(request, 200, new JsonObject());
        }));
        // The free trial the free trial screen offers: a user who has not used it gets it.
        routes.add(new Route("POST", "user-free-trial\\.json", true, request -> {
            if (!request.user.has("access_level") || !"trial_not_used".equals(request.user.get("access_level").getAsString())) {
                answer(request, 409, message("error", "The free trial is not open to this user."));
                return;
            }
            request.user.addProperty("access_level", "trial_active");
            answer(request, 200, new JsonObject());
        }));
        // The institution's single sign-on page (SSOLoginActivity's web view): it hands the app its token.
        routes.add(new Route("GET", "sso/[^/]+", false, this::ssoPage));
        routes.add(new Route("GET", "user-pre-register-flow", false,
                request -> answer(request, 200, data.has("registerFlow") ? data.get("registerFlow") : new JsonObject())));
        // The portal's forgotten-password page (ForgotPasswordActivity's web view): its form posts the address.
        routes.add(new Route("GET", "[a-z]*/auth/password/forgotten", false, this::passwordForgottenPage));
        routes.add(new Route("POST", "[a-z]*/auth/password/forgotten", false, this::passwordForgotten));

        // Home: the phase's courses (HomeRepositoryImpl.getHomeItems; CoursesRepositoryImpl.setCourseProgress).
        routes.add(new Route("GET", "courses-by-phase/\\d+\\.json", true, this::coursesByPhase));
        // The progress of the courses or lectures listed in the query (ProgressRepositoryImpl.syncProgress).
        routes.add(new Route("GET", "progress/(course|lecture)s", true, this::progress));
        // The course page: the course with its lectures, its progress, its assignment, where the user left it, and the
        // lectures of the user's bookmark lists.
        routes.add(new Route("GET", "courses/\\d+", true, request -> {
            JsonObject course = byId("courses", pathNumber(request));
            if (course == null) answer(request, 404, message("error", "No such course."));
            else answer(request, 200, coursePage(course, request.user, address(request)));
        }));
        routes.add(new Route("GET", "progress/course/\\d+", true, request -> {
            JsonObject course = byId("courses", pathNumber(request));
            if (course == null) answer(request, 404, message("error", "No such course."));
            else answer(request, 200, courseProgress(course, request.user));
        }));
        // The download size of each lecture of the body's "lectures" (CoursesRepositoryImpl.isCourseEnrolled): the bytes of
        // its default media file (the first quality of the seed lecture's "video"), by the uid sent; none for a lecture
        // without media; 404 for an unknown lecture.
        routes.add(new Route("POST", "files/sizes", true, request -> {
            JsonObject sizes = new JsonObject();
            for (JsonElement uid : JsonParser.parseString(request.fields.getOrDefault("lectures", "[]")).getAsJsonArray()) {
                JsonObject lecture = lecture(Integer.parseInt("0" + uid.getAsString().replaceAll("\\D", "")));
                if (lecture == null) {
                    answer(request, 404, message("error", "No such lecture: " + uid.getAsString()));
                    return;
                }
                if (!lecture.has("video")) continue;
                String file = lecture.getAsJsonObject("video").entrySet().iterator().next().getValue().getAsString();
                sizes.addProperty(uid.getAsString(), Files.size(Paths.get(file)));
            }
            answer(request, 200, sizes);
        }));
        // The lobby of an assigned test (LobbyActivity), by the user's assignment id.
        routes.add(new Route("GET", "test-assignment/\\d+", true, this::testAssignment));
        // The curriculum picker's phases, each with its sub-phases (the seed's "phases").
        routes.add(new Route("GET", "curriculum/phases", true, request -> {
            JsonObject answer = new JsonObject();
            answer.add("phases", data.has("phases") ? data.get("phases") : new JsonArray());
            answer(request, 200, answer);
        }));
        // The lecture screen: the lecture with its media, the files the seed's lecture names a quality ("video") that this
        // server sends at media/<lecture id>/<quality>, the first the default; and the record that the user opened it. Each
        // lecture entry, here and on the course page, carries the user's notes of it and its discussion.
        routes.add(new Route("GET", "lectures/\\d+", true, request -> {
            JsonObject lecture = lecture(pathNumber(request));
            if (lecture == null) {
                answer(request, 404, message("error", "No such lecture."));
                return;
            }
            answer(request, 200, withMedia(lecturePageEntry(lecture, request.user), lecture, address(request)));
        }));
        // The summary note of a lecture (retrieval practice): one a user and lecture, replaced as it is written again.
        routes.add(new Route("POST", "sc/notes/retrievalNotes", true, request -> {
            String lectureId = request.fields.get("lectureId");
            if (lectureId == null || !lectureId.matches("\\d+") || lecture(Integer.parseInt(lectureId)) == null) {
                answer(request, 404, message("error", "No such lecture."));
                return;
            }
            List<JsonObject> mine = ofUser("notes", request.user);
            JsonObject note = null;
            for (JsonObject each : mine) {
                if (each.get("lecture").getAsInt() == Integer.parseInt(lectureId) && each.get("isRetrievalPractice").getAsBoolean()) note = each;
            }
            if (note == null) {
                note = new JsonObject();
                note.add("user", request.user.get("UID"));
                note.addProperty("lecture", Integer.parseInt(lectureId));
                note.addProperty("uid", 500 + data.getAsJsonArray("notes").size() + 1);
                note.addProperty("isRetrievalPractice", true);
                note.addProperty("position", 0);
                data.getAsJsonArray("notes").add(note);
            }
            note.addProperty("content", request.fields.getOrDefault("content", ""));
            note.addProperty("createdAt", Instant.now().getEpochSecond());
            answer(request, 200, withoutOwner(note));
        }));
        // A lecture's notes: the user's, and what the sync sends of them: a note written on the device, then its edits and
        // its deletion, each only the user's own.
        routes.add(new Route("GET", "lectures/(l_)?\\d+/notes", true, request -> {
            JsonObject lecture = lecture(pathNumber(request));
            if (lecture == null) {
                answer(request, 404, message("error", "No such lecture."));
                return;
            }
            JsonObject answer = new JsonObject();
            answer.add("notes", notes(lecture, request.user));
            answer(request, 200, answer);
        }));
        routes.add(new Route("POST", "lectures/(l_)?\\d+/notes", true, request -> {
            JsonObject lecture = lecture(pathNumber(request));
            if (lecture == null) {
                answer(request, 404, message("error", "No such lecture."));
                return;
            }
            JsonObject note = new JsonObject();
            note.add("user", request.user.get("UID"));
            note.add("lecture", lecture.get("id"));
            note.addProperty("uid", nextUid("notes", 500));
            note.addProperty("content", request.fields.getOrDefault("content", ""));
            note.addProperty("position", Integer.parseInt(request.fields.getOrDefault("position", "0")));
            note.addProperty("createdAt", Instant.now().getEpochSecond());
            note.addProperty("isRetrievalPractice", false);
            data.getAsJsonArray("notes").add(note);
            JsonObject answer = new JsonObject();
            answer.add("note", withoutOwner(note));
            answer(request, 200, answer);
        }));
        routes.add(new Route("POST", "notes/\\d+", true, request -> {
            JsonObject note = owned("notes", "user", pathNumber(request), request);
            if (note == null) return;
            note.addProperty("content", request.fields.getOrDefault("content", ""));
            answer(request, 200, withoutOwner(note));
        }));
        // A note's print page, which the app's web view opens (its print button calls window.print).
        routes.add(new Route("GET", "notes/\\d+/print", true, request -> {
            JsonObject note = owned("notes", "user", pathNumber(request), request);
            if (note == null) return;
            String content = note.get("content").getAsString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            page(request, 200, "<h1>" + lecture(note.get("lecture").getAsInt()).get("title").getAsString() + "</h1><p>" + content
                    + "</p><button onclick=\"window.print()\">Print</button>");
        }));
        routes.add(new Route("DELETE", "notes/\\d+", true, request -> {
            JsonObject note = owned("notes", "user", pathNumber(request), request);
            if (note == null) return;
            data.getAsJsonArray("notes").remove(note);
            answer(request, 200, new JsonObject());
        }));
        // A lecture's discussion: its comments with their replies, and what the sync sends: a comment, its edit and its
        // deletion (only the author's own), and a reply to a comment, sent at once. Each of those answers
        // { "comment": <the comment> }.
        routes.add(new Route("GET", "lectures/(l_)?\\d+/comments", true, request -> {
            JsonObject lecture = lecture(pathNumber(request));
            if (lecture == null) {
                answer(request, 404, message("error", "No such lecture."));
                return;
            }
            JsonObject answer = new JsonObject();
            answer.add("comments", comments(lecture));
            answer(request, 200, answer);
        }));
        routes.add(new Route("POST", "lectures/(l_)?\\d+/comments", true, request -> {
            JsonObject lecture = lecture(pathNumber(request));
            if (lecture == null) answer(request, 404, message("error", "No such lecture."));
            else answer(request, 200, commentAnswer(newComment(request, lecture.get("id"), null)));
        }));
        routes.add(new Route("POST", "comments/\\d+/reply", true, request -> {
            JsonObject parent = byUid("comments", pathNumber(request));
            if (parent == null) answer(request, 404, message("error", "No such comment."));
            else answer(request, 200, commentAnswer(newComment(request, parent.get("lecture"), parent.get("uid"))));
        }));
        routes.add(new Route("POST", "comments/\\d+", true, request -> {
            JsonObject comment = owned("comments", "authorUid", pathNumber(request), request);
            if (comment == null) return;
            comment.addProperty("content", request.fields.getOrDefault("content", ""));
            answer(request, 200, commentAnswer(comment));
        }));
        routes.add(new Route("DELETE", "comments/\\d+", true, request -> {
            JsonObject comment = owned("comments", "authorUid", pathNumber(request), request);
            if (comment == null) return;
            data.getAsJsonArray("comments").remove(comment);
            answer(request, 200, new JsonObject());
        }));
        // A lecture's learning materials, from the seed lecture's "materials": [ { "id": 81, "name": "...", "file": "<file path>" } ].
        // Each material's downloadUrl answers whether its file is ready (it always is here) and where to fetch it.
        routes.add(new Route("GET", "lectures/(l_)?\\d+/dlms", true, request -> {
            JsonObject lecture = lecture(pathNumber(request));
            if (lecture == null) answer(request, 404, message("error", "No such lecture."));
            else {
                JsonObject answer = new JsonObject();
                answer.add("dlms", materials(lecture, address(request)));
                answer(request, 200, answer);
            }
        }));
        routes.add(new Route("GET", "dlms/\\d+", true, request -> {
            if (material(pathNumber(request)) == null) {
                answer(request, 404, message("error", "No such material."));
                return;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("hasError", false);
            answer.addProperty("progress", 100);
            answer.addProperty("url", address(request) + "dlms/" + pathNumber(request) + "/file");
            answer(request, 200, answer);
        }));
        routes.add(new Route("GET", "dlms/\\d+/file", false, request -> {
            JsonObject material = material(pathNumber(request));
            if (material == null) answer(request, 404, message("error", "No such material."));
            else send(request, 200, "application/pdf", Files.readAllBytes(Paths.get(material.get("file").getAsString())));
        }));
        // A lecture's quiz, by the lecture's normalized title, from the seed lecture's "quiz": [ { "id": 9101, "order": 1,
        // "title": "...", "type": "singleChoice" or "multipleChoice", "time": <s>, "answers": [ { "id": 1, "title": "...",
        // "explanation": "...", "correct": true } ] } ].
        routes.add(new Route("GET", "questions/[\\w-]+\\.json", true, request -> {
            String title = request.exchange.getRequestURI().getPath().replaceAll(".*/", "").replace(".json", "");
            for (JsonObject course : members("courses")) {
                for (JsonObject lecture : lecturesOf(course)) {
                    if (title.equals(lecture.get("normalized_title").getAsString())) {
                        JsonObject answer = new JsonObject();
                        answer.add("items", quiz(lecture, request.user));
                        answer(request, 200, answer);
                        return;
                    }
                }
            }
            answer(request, 404, message("error", "No such lecture."));
        }));
        // The same quiz by the lecture's id, as the quiz page refreshes it.
        routes.add(new Route("GET", "lecture/\\d+/media/all", true, request -> {
            JsonObject lecture = lecture(pathNumber(request));
            if (lecture == null) answer(request, 404, message("error", "No such lecture."));
            else {
                JsonObject answer = new JsonObject();
                answer.add("items", quiz(lecture, request.user));
                answer(request, 200, answer);
            }
        }));
        // A quiz's answers, {"questions": [ { "id": 9101, "answers": [2], "confidenceLevel": "n" (knew it), "e" (not
        // sure) or "h" (wrong), "time": <epoch s> } ]}: a question answered right with "n" is memorized, any other is due.
        // The answer counts how the user's memorized and due questions changed, and when each question comes back.
        routes.add(new Route("POST", "questions/save-answers\\.json", true, request -> {
            JsonObject saved = savedAnswers(request);
            if (saved == null) answer(request, 404, message("error", "No such question."));
            else answer(request, 200, saved);
        }));
        // A scope's quiz overview and its questions of one status: "lecture" <id>, "course" <id>, or the user's spaced
        // repetition deck, "spaced-repetition" 0 (every lecture's questions). Memorized, due (wrong) and all are counted.
        routes.add(new Route("GET", "quiz/overview/[\\w-]+/\\d+\\.json", true, request -> {
            JsonArray questions = scopeQuestions(request);
            int memorized = 0, due = 0;
            for (JsonElement question : questions) {
                int state = question.getAsJsonObject().get("userAnswerState").getAsInt();
                memorized += state == 1 ? 1 : 0;
                due += state == 0 ? 1 : 0;
            }
            JsonObject overview = new JsonObject();
            overview.addProperty("memorized", memorized);
            overview.addProperty("wrong", due);
            overview.addProperty("all", questions.size());
            answer(request, 200, overview);
        }));
        // One question (a search hit's), with its lecture and where it stands for the user.
        routes.add(new Route("GET", "quiz/question/\\d+\\.json", true, request -> {
            for (JsonObject course : members("courses")) {
                for (JsonObject lecture : lecturesOf(course)) {
                    for (JsonElement question : quiz(lecture, request.user)) {
                        if (question.getAsJsonObject().get("id").getAsInt() == pathNumber(request)) {
                            answer(request, 200, question);
                            return;
                        }
                    }
                }
            }
            answer(request, 404, message("error", "No such question."));
        }));
        routes.add(new Route("GET", "quiz/questions/[\\w-]+/\\d+\\.json", true, request -> {
            Integer state = Map.of("open", -1, "due", 0, "memorized", 1).get(request.fields.getOrDefault("filter", ""));
            if (state == null) {
                answer(request, 404, message("error", "No such status."));
                return;
            }
            JsonArray items = new JsonArray();
            for (JsonElement question : scopeQuestions(request)) {
                if (question.getAsJsonObject().get("userAnswerState").getAsInt() == state) items.add(question);
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            answer(request, 200, answer);
        }));
        // The deck's card (topic 0: the whole deck): the due questions, by how long ago they were answered wrong (a day or
        // less: due; over 7 days: overdue; over 30: long overdue), all up for today; none that the user took out of the
        // deck.
        routes.add(new Route("GET", "quiz/spaced-repetition/\\d+/card\\.json", true, request -> {
            int due = 0, overdue = 0, longOverdue = 0;
            long now = Instant.now().getEpochSecond();
            for (JsonObject answered : deck(request)) {
                if (answered.get("state").getAsInt() != 0) continue;
                long days = answered.has("time") && !answered.get("time").isJsonNull() ? (now - answered.get("time").getAsLong()) / 86400 : 0;
                if (days > 30) longOverdue++;
                else if (days > 7) overdue++;
                else due++;
            }
            JsonObject card = new JsonObject();
            card.addProperty("questions_for_today", due + overdue + longOverdue);
            card.addProperty("due", due);
            card.addProperty("overdue", overdue);
            card.addProperty("long_overdue", longOverdue);
            answer(request, 200, card);
        }));
        // The deck of a topic (0: the whole deck, else a phase's courses): the questions the user answered, by how many
        // times in a row each was answered right ("5+" at most), and the share of them answered in the last 30, 14, 7
        // and 1 days (none when the deck is empty); and the topic's courses with the user's progress.
        routes.add(new Route("GET", "quiz/spaced-repetition/\\d+/answers\\.json", true, request -> {
            List<JsonObject> deck = deck(request);
            int[] counts = new int[6];
            for (JsonObject answered : deck) counts[Math.min(5, answered.has("timesCorrect") ? answered.get("timesCorrect").getAsInt() : 0)]++;
            JsonArray items = new JsonArray();
            for (int times = 0; times < counts.length; times++) {
                JsonObject item = message("times_correct", times == 5 ? "5+" : String.valueOf(times));
                item.addProperty("count_questions", counts[times]);
                items.add(item);
            }
            JsonObject answer = new JsonObject(), meta = new JsonObject();
            meta.addProperty("count_questions", deck.size());
            answer.add("items", items);
            answer.add("meta", meta);
            answer(request, 200, answer);
        }));
        routes.add(new Route("GET", "quiz/spaced-repetition/\\d+/trend\\.json", true, request -> {
            List<JsonObject> deck = deck(request);
            JsonArray items = new JsonArray();
            long now = Instant.now().getEpochSecond();
            for (int days : deck.isEmpty() ? new int[0] : new int[] {30, 14, 7, 1}) {
                int onTime = 0;
                for (JsonObject answered : deck) onTime += answered.has("time") && !answered.get("time").isJsonNull() && now - answered.get("time").getAsLong() <= days * 86400L ? 1 : 0;
                JsonObject point = new JsonObject();
                point.addProperty("days", days);
                point.addProperty("percent", percent(onTime, deck.size()));
                items.add(point);
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            answer(request, 200, answer);
        }));
        routes.add(new Route("GET", "quiz/spaced-repetition/\\d+/items\\.json", true, request -> {
            JsonArray items = new JsonArray();
            for (JsonObject course : members("courses")) {
                if (course.get("phase").getAsInt() != pathNumber(request)) continue;
                JsonObject item = courseItem(course, request.user);
                item.add("progress", progressOf(lecturesOf(course), course.has("topic_reviews") ? course.get("topic_reviews").getAsInt() : 0, request.user));
                items.add(item);
            }
            answer(request, 200, items);
        }));
        // The user's deck: its reset (every question open again, removed ones back in), and one question's removal.
        routes.add(new Route("POST", "quiz/spaced-repetition/reset\\.json", true, request -> {
            for (String member : new String[] {"quizAnswers", "deckRemovals"}) {
                data.getAsJsonArray(member).asList().removeIf(entry -> entry.getAsJsonObject().get("user").equals(request.user.get("UID")));
            }
            answer(request, 200, new JsonObject());
        }));
        routes.add(new Route("DELETE", "quiz/spaced-repetition/question/\\d+\\.json", true, request -> {
            JsonObject question = quizQuestion(pathNumber(request));
            if (question == null) {
                answer(request, 404, message("error", "No such question."));
                return;
            }
            JsonObject removal = new JsonObject();
            removal.add("user", request.user.get("UID"));
            removal.add("question", question.get("id"));
            data.getAsJsonArray("deckRemovals").add(removal);
            answer(request, 200, new JsonObject());
        }));
        // A course's final exam: its questions (those of its lectures' quizzes), the user's exam state, and the exam's
        // answers, saved as a quiz's are; the share of right answers against the course's "examThreshold" (60 unless
        // given) passes or fails it.
        routes.add(new Route("GET", "course/questions/[\\w-]+\\.json", true, request -> {
            JsonObject course = courseByTitle(request);
            if (course == null) answer(request, 404, message("error", "No such course."));
            else {
                JsonArray questions = new JsonArray();
                for (JsonObject lecture : lecturesOf(course)) questions.addAll(quiz(lecture, request.user));
                JsonObject answer = new JsonObject();
                answer.add("items", questions);
                answer(request, 200, answer);
            }
        }));
        routes.add(new Route("GET", "course/exam/[\\w-]+\\.json", true, request -> {
            JsonObject course = courseByTitle(request);
            if (course == null) {
                answer(request, 404, message("error", "No such course."));
                return;
            }
            JsonObject exam = new JsonObject(), answer = realmEntry(course, "c_" + course.get("id").getAsInt());
            exam.addProperty("state", "not-completed");
            exam.addProperty("percentage", 0);
            for (JsonObject taken : ofUser("exams", request.user)) {
                if (taken.get("course").equals(course.get("id"))) exam = withoutOwner(taken);
            }
            exam.remove("course");
            exam.addProperty("percentageThreshold", examThreshold(course));
            answer.add("exam", exam);
            answer(request, 200, answer);
        }));
        routes.add(new Route("POST", "exam/[\\w-]+/save-answers\\.json", true, request -> {
            JsonObject course = courseByTitle(request);
            JsonObject saved = course == null ? null : savedAnswers(request);
            if (saved == null) {
                answer(request, 404, message("error", "No such course or question."));
                return;
            }
            JsonArray given = JsonParser.parseString(request.fields.getOrDefault("questions", "[]")).getAsJsonArray();
            int right = 0;
            for (JsonElement each : given) right += answeredRight(each.getAsJsonObject()) ? 1 : 0;
            int percentage = given.size() == 0 ? 0 : right * 100 / given.size();
            data.getAsJsonArray("exams").remove(data.getAsJsonArray("exams").asList().stream().filter(taken -> taken.getAsJsonObject()
                    .get("course").equals(course.get("id")) && taken.getAsJsonObject().get("user").equals(request.user.get("UID"))).findFirst().orElse(JsonNull.INSTANCE));
            JsonObject taken = new JsonObject();
            taken.add("user", request.user.get("UID"));
            taken.add("course", course.get("id"));
            taken.addProperty("state", percentage >= examThreshold(course) ? "passed" : "failed");
            taken.addProperty("percentage", percentage);
            data.getAsJsonArray("exams").add(taken);
            answer(request, 200, saved);
        }));
        // The question of the day (the home's link to it, app/<date>/question-of-the-day.json) and its page.
        routes.add(new Route("GET", "app/[\\w-]+/question-of-the-day\\.json", true, request -> {
            JsonObject qotd = new JsonObject();
            qotd.addProperty("slug", "question-of-the-day");
            qotd.add("content", data.getAsJsonObject("questionOfTheDay").get("question"));
            qotd.addProperty("url", address(request) + "question-of-the-day");
            answer(request, 200, qotd);
        }));
        routes.add(new Route("GET", "question-of-the-day", false, request -> {
            JsonObject qotd = data.getAsJsonObject("questionOfTheDay");
            StringBuilder answers = new StringBuilder();
            qotd.getAsJsonArray("answers").forEach(answer -> answers.append("<li>").append(answer.getAsString()).append("</li>"));
            page(request, 200, "<h1>Question of the day</h1><p>" + qotd.get("question").getAsString() + "</p><ol>" + answers + "</ol>");
        }));
        // A lecture's transcript as WebVTT, from the seed lecture's "transcript": [ { "start": <s>, "end": <s>, "text": "..." } ].
        routes.add(new Route("GET", "captions/\\d+\\.vtt", false, request -> {
            JsonObject lecture = lecture(pathNumber(request));
            if (lecture == null || !lecture.has("transcript")) {
                answer(request, 404, message("error", "No such transcript."));
                return;
            }
            StringBuilder vtt = new StringBuilder("WEBVTT\n");
            for (JsonElement element : lecture.getAsJsonArray("transcript")) {
                JsonObject cue = element.getAsJsonObject();
                vtt.append('\n').append(cueTime(cue.get("start").getAsDouble())).append(" --> ")
                        .append(cueTime(cue.get("end").getAsDouble())).append('\n').append(cue.get("text").getAsString()).append('\n');
            }
            send(request, 200, "text/vtt; charset=utf-8", vtt.toString());
        }));
        routes.add(new Route("GET", "media/\\d+/\\w+", false, request -> {
            JsonObject lecture = lecture(pathNumber(request));
            String quality = request.exchange.getRequestURI().getPath().replaceAll(".*/", "");
            if (lecture == null || !lecture.has("video") || !lecture.getAsJsonObject("video").has(quality)) {
                answer(request, 404, message("error", "No such media."));
                return;
            }
            send(request, 200, "video/mp4", Files.readAllBytes(Paths.get(lecture.getAsJsonObject("video").get(quality).getAsString())));
        }));
        // Which downloaded lectures the user may still watch: { "lectures": "<a JSON object text: upper-case lecture uid to
        // true or false>" }; a lecture is open when it is free or the user's trial or subscription is active.
        routes.add(new Route("POST", "lectures/verify\\.json", true, request -> {
            String level = request.user.has("access_level") ? request.user.get("access_level").getAsString() : "";
            JsonObject access = new JsonObject();
            for (JsonElement uid : JsonParser.parseString(request.fields.getOrDefault("lectures", "[]")).getAsJsonArray()) {
                JsonObject lecture = lecture(Integer.parseInt(uid.getAsString().replaceAll("\\D", "")));
                boolean free = lecture != null && lecture.has("free") && lecture.get("free").getAsBoolean();
                access.addProperty(uid.getAsString().toUpperCase(Locale.ROOT), lecture != null && (free || level.equals("trial_active")));
            }
            answer(request, 200, message("lectures", access.toString()));
        }));
        // A lecture's learning objectives, from the seed lecture's "objectives": [ { "id": 71, "text": "<markdown>" } ].
        routes.add(new Route("GET", "lecture/\\d+/learning-objectives", true, request -> {
            JsonObject lecture = lecture(pathNumber(request));
            if (lecture == null) answer(request, 404, message("error", "No such lecture."));
            else {
                JsonObject answer = new JsonObject();
                answer.add("items", lecture.has("objectives") ? lecture.get("objectives") : new JsonArray());
                answer(request, 200, answer);
            }
        }));
        // The kinds of mistake a report names, a list a form ("report_form_video", "report_form_quiz_question").
        routes.add(new Route("POST", "report-categories/\\w+", true, request -> {
            String form = request.exchange.getRequestURI().getPath().replaceAll(".*/", "");
            JsonObject forms = data.has("reportCategories") ? data.getAsJsonObject("reportCategories") : new JsonObject();
            if (!forms.has(form)) answer(request, 404, message("error", "No such form."));
            else {
                JsonObject answer = new JsonObject();
                answer.add("items", forms.get(form));
                answer(request, 200, answer);
            }
        }));
        // A ticket for support (feedback, mistake reports): kept with its user, answered with its id.
        routes.add(new Route("POST", "support/requests\\.json", true, request -> {
            if (request.fields.getOrDefault("subject", "").isEmpty() || request.fields.getOrDefault("description", "").isEmpty()) {
                answer(request, 422, message("error", "A request needs a subject and a description."));
                return;
            }
            JsonObject ticket = new JsonObject();
            ticket.add("user", request.user.get("UID"));
            ticket.addProperty("id", data.getAsJsonArray("supportRequests").size() + 1);
            for (String field : new String[] {"subject", "description", "tag"}) ticket.addProperty(field, request.fields.get(field));
            data.getAsJsonArray("supportRequests").add(ticket);
            answer(request, 201, withoutOwner(ticket));
        }));
        routes.add(new Route("PUT", "track/open/lecture/[^/]+", true, request -> answer(request, 200, new JsonObject())));
        // A lecture's learn progress, which the sync sends ({"lecture_id": "l_<id>", "second", "time": epoch seconds}):
        // the second reached becomes the user's place in the lecture ("recentLectures"), visited at that time.
        routes.add(new Route("POST", "player/progress", true, request -> {
            String id = request.fields.getOrDefault("lecture_id", "").replaceAll("\\D", "");
            JsonObject lecture = id.isEmpty() ? null : lecture(Integer.parseInt(id));
            if (lecture == null) {
                answer(request, 404, message("error", "No such lecture"));
                return;
            }
            JsonObject visit = null;
            for (JsonObject each : ofUser("recentLectures", request.user)) if (each.get("lecture").equals(lecture.get("id"))) visit = each;
            if (visit == null) {
                visit = message("user", request.user.get("UID").getAsString());
                visit.add("lecture", lecture.get("id"));
                visit.addProperty("correct", 0);
                visit.addProperty("wrong", 0);
                data.getAsJsonArray("recentLectures").add(visit);
            }
            visit.addProperty("resume_second", Integer.parseInt(request.fields.getOrDefault("second", "0")));
            visit.addProperty("visited", Instant.ofEpochSecond(Long.parseLong(request.fields.getOrDefault("time", "0"))).toString());
            answer(request, 200, new JsonObject());
        }));
        // The course information screen's authors.
        routes.add(new Route("GET", "authors-by-courses/\\d+\\.json", true, request -> {
            JsonObject course = byId("courses", pathNumber(request));
            if (course == null) answer(request, 404, message("error", "No such course."));
            else {
                JsonObject answer = new JsonObject();
                answer.add("items", course.has("authors") ? course.get("authors") : new JsonArray());
                answer(request, 200, answer);
            }
        }));
        routes.add(new Route("GET", "assignment/content/course/\\d+", true, request -> answer(request, 200, new JsonObject())));
        routes.add(new Route("GET", "course/\\d+/last-position\\.json", true, this::lastPosition));
        // The user's bookmarked lectures or courses, each once with the lists that hold it, as the app's Item reads them and
        // as its Realm Lecture or Course does ("id" first, so that the key "uid" after it is the one kept).
        routes.add(new Route("GET", "bookmarked/(lectures|courses)", true, request -> {
            String member = request.exchange.getRequestURI().getPath().endsWith("lectures") ? "lectures" : "courses";
            JsonArray items = new JsonArray();
            Set<Integer> listed = new HashSet<>();
            for (JsonObject list : ofUser("bookmarkLists", request.user)) {
                for (JsonElement id : list.getAsJsonArray(member)) {
                    JsonObject source = member.equals("lectures") ? lecture(id.getAsInt()) : byId("courses", id.getAsInt());
                    if (source == null || !listed.add(id.getAsInt())) continue;
                    JsonObject item = listedItem(source, member, request.user);
                    JsonObject entry = member.equals("lectures") ? lecturePageEntry(source, request.user) : realmEntry(source, id.getAsString());
                    entry.entrySet().forEach(field -> item.add(field.getKey(), field.getValue()));
                    items.add(item);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            answer(request, 200, answer);
        }));
        // A lecture or course put into one of the user's lists (POST) or taken out of it (DELETE):
        // bookmarked/<lectures|courses>/<its id>/<the list's id>.
        routes.add(new Route("POST", "bookmarked/(lectures|courses)/\\d+/\\d+", true, this::bookmarkedItem));
        routes.add(new Route("DELETE", "bookmarked/(lectures|courses)/\\d+/\\d+", true, this::bookmarkedItem));
        // The qbank performance card (QbankRepositoryImpl.startQBankSession), the chosen qbank or one by id.
        routes.add(new Route("GET", "sc/performance/qbank(/\\d+)?", true, this::qbankPerformance));
        // The question banks, {"items": [ { "id": 31, "title": "...", "url": "<the qbank's page, below the qbank site>" } ]}.
        routes.add(new Route("GET", "qbanks", true, request -> {
            JsonArray items = new JsonArray();
            for (JsonObject qbank : members("qbanks")) {
                JsonObject item = new JsonObject();
                item.add("id", qbank.get("id"));
                item.add("title", qbank.get("title"));
                item.addProperty("url", "/qbank/" + qbank.get("id").getAsInt());
                items.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            answer(request, 200, answer);
        }));
        // The user's chosen qbank: the one last chosen, else the qbank of the user's first performance entry (-1: none).
        routes.add(new Route("GET", "qbank/chosen", true, request -> {
            List<JsonObject> performance = ofUser("qbankPerformance", request.user);
            JsonObject answer = new JsonObject();
            answer.add("id", request.user.has("qbank") ? request.user.get("qbank") : performance.isEmpty() ? new JsonPrimitive(-1) : performance.get(0).get("qbank"));
            answer(request, 200, answer);
        }));
        routes.add(new Route("POST", "qbank/chosen", true, request -> {
            String id = request.fields.getOrDefault("qbank_id", "");
            if (!id.matches("\\d+") || byId("qbanks", Integer.parseInt(id)) == null) {
                answer(request, 404, message("error", "No such qbank."));
                return;
            }
            request.user.addProperty("qbank", Integer.parseInt(id));
            answer(request, 200, new JsonObject());
        }));
        // The user's previous tests in a qbank, from the seed's "qbankTests".
        routes.add(new Route("GET", "qbanks/\\d+/tests", true, request -> {
            JsonArray items = new JsonArray();
            for (JsonObject test : ofUser("qbankTests", request.user)) {
                if (test.get("qbank").getAsInt() == pathNumber(request)) items.add(withoutOwner(test));
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            answer(request, 200, answer);
        }));
        // The recent lectures and continue card (LectureRepositoryImpl.getRecentLectures).
        routes.add(new Route("GET", "sc/content_activity/recentLectures", true, this::recentLectures));
        // The assignments card and study planner (StudyPlannerRepositoryImpl.fetchAssignments).
        routes.add(new Route("GET", "user-assignments/me", true, this::assignments));
        // A self-assignment removed: StudyPlannerRepositoryImpl.checkCompleted (DELETE) and
        // LectureRepositoryImpl.observeLectureCompletion (POST).
        routes.add(new Route("DELETE", "user-assignment/delete", true, this::removeAssignment));
        routes.add(new Route("POST", "user-assignment/delete", true, this::removeAssignment));
        // A course self-assigned, and an assignment's due date changed (StudyPlannerRepositoryImpl.saveProgress, fetchItem).
        routes.add(new Route("POST", "user-assignments/\\d+", true, this::selfAssign));
        routes.add(new Route("PUT", "user-assignments/\\d+", true, this::assignmentDueDate));
        // The study planner's chart and its alert (StudyPlannerChartRepositoryImpl).
        routes.add(new Route("GET", "gw/workload/user-view", true, this::workload));
        routes.add(new Route("GET", "sc/study_planner/assignmentsSummary", true, this::assignmentsSummary));
        // The bookmarks card (BookmarksRepositoryImpl.getSavedItems).
        routes.add(new Route("GET", "bookmark/lists", true, this::bookmarkLists));
        // One of the user's lists: its courses and lectures as the app's Realm store reads them from JSON (by field name:
        // uId, title, and the details its rows show); its new title (PUT); its deletion. A new list ({"title": "..."}) is
        // posted to bookmark/lists/0.
        routes.add(new Route("GET", "bookmark/lists/\\d+", true, request -> {
            JsonObject list = usersEntry("bookmarkLists", request);
            if (list == null) return;
            JsonArray courses = new JsonArray(), lectures = new JsonArray();
            list.getAsJsonArray("courses").forEach(id -> courses.add(realmFields(byId("courses", id.getAsInt()), id.getAsString())));
            list.getAsJsonArray("lectures").forEach(id -> lectures.add(realmFields(lecture(id.getAsInt()), "l_" + id.getAsString())));
            JsonObject answer = new JsonObject();
            answer.add("courses", courses);
            answer.add("lectures", lectures);
            answer(request, 200, answer);
        }));
        routes.add(new Route("POST", "bookmark/lists/0", true, request -> {
            String title = request.fields.getOrDefault("title", "").trim();
            if (title.isEmpty()) {
                answer(request, 422, message("error", "A list needs a title."));
                return;
            }
            int id = 0;
            for (JsonObject list : members("bookmarkLists")) id = Math.max(id, list.get("id").getAsInt());
            JsonObject list = message("user", request.user.get("UID").getAsString());
            list.addProperty("id", id + 1);
            list.addProperty("title", title);
            list.add("courses", new JsonArray());
            list.add("lectures", new JsonArray());
            data.getAsJsonArray("bookmarkLists").add(list);
            answer(request, 200, bookmarkListEntry(list));
        }));
        routes.add(new Route("PUT", "bookmark/lists/\\d+", true, request -> {
            JsonObject list = usersEntry("bookmarkLists", request);
            if (list == null) return;
            list.addProperty("title", request.fields.getOrDefault("title", list.get("title").getAsString()));
            answer(request, 200, bookmarkListEntry(list));
        }));
        routes.add(new Route("DELETE", "bookmark/lists/\\d+", true, request -> {
            JsonObject list = usersEntry("bookmarkLists", request);
            if (list == null) return;
            data.getAsJsonArray("bookmarkLists").remove(list);
            answer(request, 200, new JsonObject());
        }));
        // The search gateway: the titles that hold the term ("suggest"), and one kind's hits ("course": the courses whose
        // title or description holds "q", "lecture", "question": the quiz questions; none of the concept pages, "review"
        // and "simple_review"), from "f" on, "s" of them, with their total; and the user's answer states of questions.
        routes.add(new Route("GET", "search-gw/suggest/selvivo_com", true, request -> {
            JsonArray titles = new JsonArray();
            for (String kind : new String[] {"course", "lecture", "question"}) {
                for (JsonObject hit : searchHits(kind, request.fields.getOrDefault("term", ""))) titles.add(hit.getAsJsonObject("actions").get("title"));
            }
            answer(request, 200, titles);
        }));
        routes.add(new Route("GET", "search-gw/search/selvivo_com/[\\w_]+", true, request -> {
            String path = request.exchange.getRequestURI().getPath();
            answer(request, 200, hitsPage(searchHits(path.substring(path.lastIndexOf('/') + 1), request.fields.getOrDefault("q", "")), request));
        }));
        // The book matcher: the seed's "books" (the portal's book list, api/<language>/<version>/books), the lectures of a
        // book's page (its "pages": { "<page>": [ <lecture id> ] }) from "f" on, "s" of them; a photographed page's text
        // (the seed's "scans" name the text of an image file: the photo's pixels are compared), its phrases (each word of
        // four letters or more, its salience its share of the words), and the lectures whose title holds a phrase, most
        // boosted first.
        routes.add(new Route("GET", "api/[^/]+/[^/]+/books", true, request -> {
            JsonArray books = new JsonArray();
            for (JsonObject book : members("books")) {
                JsonObject shown = book.deepCopy();
                shown.remove("pages");
                books.add(shown);
            }
            answer(request, 200, books);
        }));
        routes.add(new Route("GET", "search-gw/book/[^/]+/page/\\d+/lectures", true, request -> {
            String[] path = request.exchange.getRequestURI().getPath().split("/");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject book : members("books")) {
                JsonObject pages = book.getAsJsonObject("pages");
                if (!book.get("ID").getAsString().equals(path[path.length - 4]) || !pages.has(path[path.length - 2])) continue;
                pages.getAsJsonArray(path[path.length - 2]).forEach(id -> found.add(sourceHit(lecture(id.getAsInt()))));
            }
            answer(request, 200, hitsPage(found, request));
        }));
        routes.add(new Route("POST", "ocr/v1/image/scan", true, request -> {
            JsonArray annotations = new JsonArray();
            BufferedImage photo = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(request.fields.getOrDefault("image", ""))));
            for (JsonObject scan : members("scans")) {
                if (photo == null || !samePixels(photo, ImageIO.read(new File(scan.get("image").getAsString())))) continue;
                // The whole text over the whole page first, then each word in its share of one line across the page.
                String text = scan.get("text").getAsString();
                annotations.add(textAnnotation(text, 0, 0, photo.getWidth(), photo.getHeight()));
                int x = 0;
                for (String word : text.split(" ")) {
                    int width = photo.getWidth() * word.length() / text.length();
                    annotations.add(textAnnotation(word, x, photo.getHeight() / 3, x + width, photo.getHeight() * 2 / 3));
                    x += width + photo.getWidth() / text.length();
                }
            }
            JsonObject responses = new JsonObject();
            responses.add("textAnnotations", annotations);
            JsonObject answer = new JsonObject();
            answer.add("responses", responses);
            answer(request, 200, answer);
        }));
        routes.add(new Route("POST", "nlp/v1/text/scan", true, request -> {
            List<String> words = new ArrayList<>();
            for (String word : request.fields.getOrDefault("text", "").toLowerCase(Locale.ROOT).split("\\W+")) {
                if (word.length() >= 4) words.add(word);
            }
            JsonArray entities = new JsonArray();
            for (String word : new LinkedHashSet<>(words)) {
                JsonObject entity = message("name", word);
                entity.addProperty("salience", (double) Collections.frequency(words, word) / words.size());
                entity.addProperty("type", "OTHER");
                entities.add(entity);
            }
            JsonObject answer = message("language", "en");
            answer.add("entities", entities);
            answer(request, 200, answer);
        }));
        routes.add(new Route("POST", "search-gw/search/phrase/main_site/lecture", true, request -> {
            JsonArray phrases = JsonParser.parseString(request.fields.getOrDefault("phrases", "[]")).getAsJsonArray();
            Map<JsonObject, Integer> boosts = new LinkedHashMap<>();
            for (JsonObject course : members("courses")) {
                for (JsonObject lecture : lecturesOf(course)) {
                    for (JsonElement phrase : phrases) {
                        if (!lecture.get("title").getAsString().toLowerCase(Locale.ROOT).contains(phrase.getAsJsonObject().get("keyword").getAsString().toLowerCase(Locale.ROOT))) continue;
                        boosts.merge(lecture, phrase.getAsJsonObject().get("boost").getAsInt(), Integer::sum);
                    }
                }
            }
            List<JsonObject> found = new ArrayList<>(boosts.keySet());
            found.sort((a, b) -> boosts.get(b) - boosts.get(a));
            found.replaceAll(ApiStandIn::sourceHit);
            answer(request, 200, hitsPage(found, request));
        }));
        // The learning paths (the seed's "catalogs"): the catalogs with their categories, each with its steps, its progress
        // and the user's assignment ("lp/catalogs.json"); one category, or a category's (0: the catalog's) children;
        // a step's items with their progress; an instruction or a SCORM module marked done ("lpDone"). A category's
        // assignment is a self-assignment of content type "catalog_category" (POST user-assignments/<category id>).
        routes.add(new Route("GET", "lp/catalogs\\.json", true, request -> {
            JsonArray catalogs = new JsonArray();
            for (JsonObject catalog : members("catalogs")) {
                JsonObject shown = message("title", catalog.get("title").getAsString());
                shown.add("uid", catalog.get("uid"));
                JsonArray categories = new JsonArray();
                for (JsonElement category : catalog.getAsJsonArray("categories")) categories.add(lpCategory(category.getAsJsonObject(), request.user));
                shown.add("categories", categories);
                catalogs.add(shown);
            }
            answer(request, 200, catalogs);
        }));
        routes.add(new Route("GET", "lp/catalogs/\\d+/categories/\\d+\\.json", true, request -> {
            String path = request.exchange.getRequestURI().getPath();
            int id = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1, path.length() - ".json".length()));
            JsonObject category = lpCategory(id);
            if (category == null) answer(request, 404, message("error", "No category " + id));
            else answer(request, 200, lpCategory(category, request.user));
        }));
        routes.add(new Route("GET", "lp/catalogs/\\d+/categories\\.json", true, request -> {
            String[] path = request.exchange.getRequestURI().getPath().split("/");
            int parent = Integer.parseInt(request.fields.getOrDefault("parent", "0"));
            JsonObject catalog = null;
            for (JsonObject each : members("catalogs")) if (each.get("uid").getAsString().equals(path[path.length - 2])) catalog = each;
            JsonObject category = parent == 0 ? catalog : lpCategory(parent);
            if (category == null) {
                answer(request, 404, message("error", "No catalog or category"));
                return;
            }
            JsonArray children = new JsonArray();
            for (JsonElement child : category.getAsJsonArray(parent == 0 ? "categories" : "steps")) children.add(lpCategory(child.getAsJsonObject(), request.user));
            answer(request, 200, children);
        }));
        routes.add(new Route("GET", "lp/categories/\\d+/items\\.json", true, request -> {
            JsonObject step = lpCategory(pathNumber(request));
            if (step == null || !step.has("items")) {
                answer(request, 404, message("error", "No step " + pathNumber(request)));
                return;
            }
            JsonArray items = new JsonArray();
            for (JsonElement item : step.getAsJsonArray("items")) items.add(lpItem(item.getAsJsonObject(), request.user));
            answer(request, 200, items);
        }));
        routes.add(new Route("POST", "lp/items/\\d+/done\\.json", true, request -> {
            lpMarkDone(request.user, pathNumber(request), Boolean.parseBoolean(request.fields.getOrDefault("done", "true")));
            answer(request, 200, new JsonObject());
        }));
        // A learning path's final exam (its category's item of type 5, "?type=lp"): where it stands for the user
        // ({"exam": {"state", "percentage", "percentageThreshold"}}), its questions ({"data": {"questions": [...]}}, the
        // seed's quiz questions the item names, in its order), and its answers saved and scored ("lpExams").
        routes.add(new Route("GET", "sc/exam/(state|questions)/\\d+", true, request -> {
            JsonObject exam = "lp".equals(request.fields.get("type")) ? lpFinalExam(pathNumber(request)) : null;
            if (exam == null) {
                answer(request, 404, message("error", "No final exam " + pathNumber(request)));
                return;
            }
            if (request.exchange.getRequestURI().getPath().contains("/state/")) {
                JsonObject state = lpItem(exam, request.user).getAsJsonObject("progress"), shown = new JsonObject();
                shown.addProperty("state", !state.get("completed").getAsBoolean() ? "not-completed" : state.get("has_passed").getAsBoolean() ? "passed" : "failed");
                shown.add("percentage", state.get("percentCorrect"));
                shown.addProperty("percentageThreshold", examThreshold(exam));
                answer(request, 200, message("exam", shown));
                return;
            }
            JsonArray questions = new JsonArray();
            for (JsonElement id : exam.getAsJsonArray("questions")) {
                JsonObject question = quizQuestion(id.getAsInt()).deepCopy();
                question.addProperty("order", questions.size() + 1);
                questions.add(question);
            }
            answer(request, 200, message("data", message("questions", questions)));
        }));
        routes.add(new Route("POST", "lp/exam/\\d+/save-answers\\.json", true, request -> {
            JsonObject exam = lpFinalExam(pathNumber(request));
            JsonArray given = JsonParser.parseString(request.fields.getOrDefault("questions", "[]")).getAsJsonArray();
            if (exam == null || given.size() == 0 || !given.asList().stream().allMatch(each -> exam.getAsJsonArray("questions").contains(each.getAsJsonObject().get("id")))) {
                answer(request, 404, message("error", "No final exam or question"));
                return;
            }
            int right = 0;
            for (JsonElement each : given) right += answeredRight(each.getAsJsonObject()) ? 1 : 0;
            for (JsonObject taken : ofUser("lpExams", request.user)) if (taken.get("item").equals(exam.get("id"))) data.getAsJsonArray("lpExams").remove(taken);
            JsonObject taken = message("user", request.user.get("UID").getAsString());
            taken.add("item", exam.get("id"));
            taken.addProperty("correct", right);
            taken.addProperty("wrong", given.size() - right);
            data.getAsJsonArray("lpExams").add(taken);
            answer(request, 200, new JsonObject());
        }));
        // The concept pages (ConceptPagesRepositoryImpl): the catalogs of type 3 with their categories; a category's
        // sub categories, or its pages; a page, as the web view shows it.
        routes.add(new Route("GET", "catalogs", true, request -> {
            JsonArray items = new JsonArray();
            if ("3".equals(request.fields.get("type"))) for (JsonObject group : members("conceptPages")) items.add(conceptGroup(group, group.get("catalog")));
            answer(request, 200, message("items", items));
        }));
        routes.add(new Route("GET", "sc/concept_page/categories/\\d+", true, request -> {
            for (JsonObject group : members("conceptPages")) {
                JsonObject category = conceptCategory(group, pathNumber(request));
                if (category != null) {
                    answer(request, 200, conceptGroup(category, group.get("catalog")));
                    return;
                }
            }
            answer(request, 404, message("error", "No concept page category " + pathNumber(request)));
        }));
        routes.add(new Route("GET", "sc/concept_page/\\d+", true, request -> {
            for (JsonObject group : members("conceptPages")) {
                JsonObject concept = conceptPage(group, pathNumber(request));
                if (concept != null) {
                    page(request, 200, "<h1>" + concept.get("title").getAsString() + "</h1><p>" + concept.get("text").getAsString() + "</p>");
                    return;
                }
            }
            page(request, 404, "<p>No such concept page.</p>");
        }));
        // The portal's cheat sheets (portal_base_url, CheatSheetsComposable): a page that links each of the seed's
        // "cheatSheets" to its PDF.
        routes.add(new Route("GET", "wl/nursing-cheat-sheets/?", false, request -> {
            StringBuilder list = new StringBuilder("<h1>Cheat sheets</h1><ul>");
            for (JsonObject sheet : members("cheatSheets")) list.append("<li><a href=\"/wl/cheat-sheets/").append(sheet.get("id").getAsInt())
                    .append(".pdf\">").append(sheet.get("title").getAsString()).append("</a></li>");
            page(request, 200, list.append("</ul>").toString());
        }));
        routes.add(new Route("GET", "wl/cheat-sheets/\\d+\\.pdf", false, request -> {
            for (JsonObject sheet : members("cheatSheets")) if (sheet.get("id").getAsInt() == pathNumber(request)) {
                send(request, 200, "application/pdf", Files.readAllBytes(Paths.get(sheet.get("file").getAsString())));
                return;
            }
            page(request, 404, "<p>No such cheat sheet.</p>");
        }));
        // The learning site (web_base_url): a SCORM module's page, which its address names after "#" (/scorm-course/<id>).
        routes.add(new Route("GET", "", false, request -> page(request, 200, "<div id=\"module\"></div><script>"
                + "var id = (location.hash.match(/scorm-course\\/(\\d+)/) || [])[1];"
                + "if (id) document.getElementById('module').innerHTML = '<a href=\"scorm-course/' + id + '/complete\">Finish</a>';"
                + "</script>")));
        // A SCORM module's page reports it finished (its "Finish" link), then hands the app back its close address.
        routes.add(new Route("GET", "scorm-course/\\d+/complete", true, request -> {
            lpMarkDone(request.user, pathNumber(request), true);
            page(request, 200, "<p>Module finished.</p><a href=\"close-webview\">Close</a>");
        }));
        routes.add(new Route("GET", "sc/quiz/answers", true, request -> {
            JsonArray answers = new JsonArray();
            for (String id : request.fields.getOrDefault("ids", "").split(",")) {
                JsonObject question = id.matches("\\d+") ? quizQuestion(Integer.parseInt(id)) : null;
                if (question == null) continue;
                JsonObject state = new JsonObject();
                state.add("id", question.get("id"));
                state.addProperty("state", answerState(question, request.user));
                answers.add(state);
            }
            JsonObject answer = new JsonObject();
            answer.add("answers", answers);
            answer(request, 200, answer);
        }));
        // The user's patient notes: the list ({"items": [ { "uuid", "id", "clerkship": its name in the seed's "clerkships",
        // "date" } ]}, newest note date first); one note ({"data": { its fields }}); a new one posted, or one's fields put,
        // as {"data": { ... }}; and its deletion.
        routes.add(new Route("GET", "my-patient-notes", true, request -> {
            List<JsonObject> mine = ofUser("patientNotes", request.user);
            mine.sort(Comparator.comparing((JsonObject note) -> note.getAsJsonObject("data").get("note_date").getAsString()).reversed());
            JsonArray items = new JsonArray();
            for (JsonObject note : mine) {
                JsonObject item = message("uuid", note.get("uuid").getAsString());
                item.add("id", note.get("id"));
                int clerkship = note.getAsJsonObject("data").get("clerkship").getAsInt();
                JsonArray clerkships = data.has("clerkships") ? data.getAsJsonArray("clerkships") : new JsonArray();
                item.addProperty("clerkship", clerkship >= 1 && clerkship <= clerkships.size() ? clerkships.get(clerkship - 1).getAsString() : "");
                item.add("date", note.getAsJsonObject("data").get("note_date"));
                items.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            answer(request, 200, answer);
        }));
        routes.add(new Route("GET", "my-patient-notes/\\d+", true, request -> {
            JsonObject note = usersEntry("patientNotes", request);
            if (note != null) answer(request, 200, withData(note.getAsJsonObject("data")));
        }));
        routes.add(new Route("POST", "my-patient-notes", true, request -> {
            JsonObject note = message("user", request.user.get("UID").getAsString());
            int id = 0;
            for (JsonObject each : members("patientNotes")) id = Math.max(id, each.get("id").getAsInt());
            note.addProperty("id", id + 1);
            note.addProperty("uuid", request.fields.getOrDefault("data.uid", UUID.randomUUID().toString()));
            note.add("data", postedData(request));
            data.getAsJsonArray("patientNotes").add(note);
            answer(request, 200, withData(note.getAsJsonObject("data")));
        }));
        routes.add(new Route("PUT", "my-patient-notes/\\d+", true, request -> {
            JsonObject note = usersEntry("patientNotes", request);
            if (note == null) return;
            note.add("data", postedData(request));
            answer(request, 200, withData(note.getAsJsonObject("data")));
        }));
        routes.add(new Route("DELETE", "my-patient-notes/\\d+", true, request -> {
            JsonObject note = usersEntry("patientNotes", request);
            if (note == null) return;
            data.getAsJsonArray("patientNotes").remove(note);
            answer(request, 200, new JsonObject());
        }));
        // The user's notes of every lecture, newest first, 10 ("limit") a page, those holding the "query" if one is given;
        // each with its lecture, and "meta": {"total": <all that match>}.
        routes.add(new Route("GET", "notes", true, request -> {
            String query = request.fields.getOrDefault("query", "").toLowerCase(Locale.ROOT);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject note : ofUser("notes", request.user)) {
                if (note.get("content").getAsString().toLowerCase(Locale.ROOT).contains(query)) mine.add(note);
            }
            mine.sort(Comparator.comparingLong((JsonObject note) -> note.get("createdAt").getAsLong()).reversed());
            int limit = Integer.parseInt(request.fields.getOrDefault("limit", "10")), page = Integer.parseInt(request.fields.getOrDefault("page", "1"));
            JsonArray items = new JsonArray();
            for (JsonObject note : mine.subList(Math.min(mine.size(), (page - 1) * limit), Math.min(mine.size(), page * limit))) {
                JsonObject item = withoutOwner(note);
                JsonObject lecture = lecture(note.get("lecture").getAsInt());
                JsonObject entry = realmEntry(lecture, note.get("lecture").getAsString());
                entry.addProperty("purchasableState", lecture.has("free") && lecture.get("free").getAsBoolean() ? "free-for-all" : "purchasable");
                item.add("lecture", entry);
                items.add(item);
            }
            JsonObject answer = new JsonObject(), meta = new JsonObject();
            meta.addProperty("total", mine.size());
            answer.add("items", items);
            answer.add("meta", meta);
            answer(request, 200, answer);
        }));
        // The plans (BillingRepositoryImpl.queryPurchases).
        routes.add(new Route("GET", "sc/subscription/plans", true,
                request -> answer(request, 200, data.has("subscriptionPlans") ? data.get("subscriptionPlans") : new JsonObject())));
        // The premium benefits screen's offer (BillingRepositoryImpl.initialize): the plans with the user's eligibility,
        // a free trial while the user has not used it (access_level "trial_not_used"), else none.
        routes.add(new Route("POST", "sc/subscription/plans", true, request -> {
            JsonObject plans = data.has("subscriptionPlans") ? data.getAsJsonObject("subscriptionPlans").deepCopy() : new JsonObject();
            boolean trial = request.user.has("access_level") && "trial_not_used".equals(request.user.get("access_level").getAsString());
            plans.addProperty("type", trial ? "free_trial" : "none");
            answer(request, 200, plans);
        }));
        // The learning site's terms of use, data privacy policy and imprint (web_base_url with company_term_of_use,
        // company_data_privacy, company_imprint), which settings and the plans screen open.
        for (String[] legal : new String[][] {{"terms-of-use", "Terms of use"}, {"data-privacy", "Data privacy policy"}, {"imprint", "Imprint"}})
            routes.add(new Route("GET", legal[0], false, request -> page(request, 200, "<h1>" + legal[1] + "</h1>")));
        // The premium benefits page (premium_benefits_url): the plans' headline, subline and prices.
        routes.add(new Route("GET", "premium-benefits", false, request -> {
            JsonObject plans = data.has("subscriptionPlans") ? data.getAsJsonObject("subscriptionPlans") : new JsonObject();
            StringBuilder page = new StringBuilder("<h1>").append(plans.has("headline") ? plans.get("headline").getAsString() : "")
                    .append("</h1><p>").append(plans.has("subline") ? plans.get("subline").getAsString() : "").append("</p><ul>");
            if (plans.has("subscriptions")) for (JsonElement plan : plans.getAsJsonArray("subscriptions"))
                page.append("<li>").append(plan.getAsJsonObject().get("id").getAsString()).append(": ")
                        .append(plan.getAsJsonObject().get("price").getAsString()).append("</li>");
            page(request, 200, page.append("</ul>").toString());
        }));
        // The 3D anatomy viewer's pages, which the viewer SDK's local web server serves on a device (HKServices.serverPort
        // is this address's port): the frame, whose script tells the app's bridge (HumanKitAndroid) that the viewer's
        // module has loaded and answers the app's human.send calls (one that asks back gets an empty answer: no scene
        // is loaded), and the viewer it frames (/?id=...), a plain shape in the renderer's place.
        routes.add(new Route("GET", "viewerFrame\\.html", false, request -> send(request, 200, "text/html; charset=utf-8",
                "<html><body style='margin:0'><iframe id='embeddedHuman' style='border:0;width:100%;height:100%'></iframe><script>"
                        + "window.human = {send: function (message, answer) { if (typeof answer === 'function') answer({}); }};"
                        + "window.HumanKitAndroid.moduleLoaded();</script></body></html>")));
        routes.add(new Route("GET", "", false, request -> page(request, 200,
                "<div style='margin:20% auto;width:50%;height:50%;border-radius:50%;background:#B03A2E'></div>")));

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), base.getPort()), 0);
        server.createContext(basePath, this::handle);
        server.start();
    }

    /** Starts the server on the port of baseUrl (the app's api_base_url), with the data of the seed file. */
    public static ApiStandIn start(Path seed, String baseUrl) throws IOException {
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return new ApiStandIn(JsonParser.parseReader(reader).getAsJsonObject(), URI.create(baseUrl));
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the server alone: a seed file, and the base address (default http://localhost:8089/). */
    public static void main(String[] args) throws IOException {
        start(Paths.get(args[0]), args.length > 1 ? args[1] : "http://localhost:8089/");
        System.err.println("api: serving " + args[0]);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(basePath.length());
        Request request = new Request(exchange, fields(exchange));
        try {
            if (data.has("maintenance") && data.get("maintenance").getAsBoolean() || inMaintenanceWindow()) {
                answer(request, 593, message("error", "The service is under maintenance."));
                return;
            }
            for (Route route : routes) {
                if (!route.method.equals(exchange.getRequestMethod()) || !route.path.matcher(path).matches()) continue;
                if (route.needsSession) {
                    request.user = sessionUser(exchange);
                    if (request.user == null) {
                        answer(request, 401, message("error", "Unknown or expired session."));
                        return;
                    }
                }
                route.endpoint.answer(request);
                return;
            }
            answer(request, 404, message("error", "No endpoint " + exchange.getRequestMethod() + " " + path));
        } finally {
            System.err.println("api: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> "
                    + exchange.getResponseCode());
            exchange.close();
        }
    }

    /** Whether this request comes in the maintenance that the seed's "maintenanceAfterRequests" begins. */
    private synchronized boolean inMaintenanceWindow() {
        if (!data.has("maintenanceAfterRequests")) return false;
        if (maintenanceSince == 0 && ++answered > data.get("maintenanceAfterRequests").getAsInt()) {
            maintenanceSince = System.currentTimeMillis();
        }
        long seconds = data.has("maintenanceSeconds") ? data.get("maintenanceSeconds").getAsLong() : 30;
        return maintenanceSince != 0 && System.currentTimeMillis() < maintenanceSince + seconds * 1000;
    }

    private void logIn(Request request) throws IOException {
        String name = request.fields.getOrDefault("username", request.fields.get("email"));
        JsonObject user = userNamed(name);
        String password = request.fields.get("password");
        if (user == null || password == null || !user.has("password")
                || !password.equals(user.get("password").getAsString())) {
            answer(request, 403, message("error", "Wrong e-mail address or password."));
            return;
        }
        answer(request, 200, answerWithSession(request, user));
    }

    private void register(Request request) throws IOException {
        String name = request.fields.getOrDefault("username", request.fields.get("email"));
        String password = request.fields.get("password");
        if (name == null || name.isEmpty() || password == null || password.isEmpty()) {
            answer(request, 400, message("error", "E-mail address and password are needed."));
            return;
        }
        if (userNamed(name) != null) {
            answer(request, 409, message("error", "The e-mail address is in use."));
            return;
        }
        JsonObject user = new JsonObject();
        // User ids are numbers, as the app reads them (AssignmentsAdapter compares them with assigners' ids).
        long id = 0;
        for (JsonElement other : data.getAsJsonArray("users")) id = Math.max(id, userNumber(other.getAsJsonObject()));
        user.addProperty("UID", String.valueOf(id + 1));
        user.addProperty("Username", name);
        user.addProperty("password", password);
        for (String field : new String[] {"firstName", "lastName"}) {
            if (request.fields.containsKey(field)) user.addProperty(field, request.fields.get(field));
        }
        user.addProperty("Name", (request.fields.getOrDefault("firstName", "") + " "
                + request.fields.getOrDefault("lastName", "")).trim());
        user.addProperty("active", false);
        data.getAsJsonArray("users").add(user);
        JsonObject answer = answerWithSession(request, user);
        answer.addProperty("NewRegistration", true);
        answer(request, 200, answer);
    }

    private void logOut(Request request) throws IOException {
        String id = sessionId(request.exchange);
        data.getAsJsonArray("sessions").asList().removeIf(session -> session.getAsJsonObject().get("id").getAsString().equals(id));
        request.exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=; Path=/; Max-Age=0");
        answer(request, 200, new JsonObject());
    }

    /** A user is active once the account is confirmed: the seeded users are, a new registration is not. */
    private void userActive(Request request) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("active", !request.user.has("active") || request.user.get("active").getAsBoolean());
        answer(request, 200, answer);
    }

    private void resendConfirmation(Request request) throws IOException {
        JsonObject user = userNamed(request.fields.get("username"));
        if (user == null) {
            answer(request, 404, message("error", "No such user."));
            return;
        }
        int sent = user.has("confirmationEmailsSent") ? user.get("confirmationEmailsSent").getAsInt() : 0;
        user.addProperty("confirmationEmailsSent", sent + 1);
        answer(request, 200, new JsonObject());
    }

    /** The user's topic and user type (the register flow's choice, the curriculum picker's switch). */
    private void medicineTopic(Request request) throws IOException {
        // Without a topic the user's topic stays as it is (the curriculum picker's switch, in its phase mode).
        for (String field : new String[] {"topic_id", "user_type_id"}) {
            if (request.fields.containsKey(field)) request.user.addProperty(field, request.fields.get(field));
        }
        answer(request, 200, message("status", "OK"));
    }

    /** Single sign-on: the institution's token (the seed's "ssoTokens") names the user who logs in. */
    private void ssoLogIn(Request request) throws IOException {
        String token = request.fields.get("token");
        if (token != null && data.has("ssoTokens")) {
            for (JsonElement element : data.getAsJsonArray("ssoTokens")) {
                JsonObject sso = element.getAsJsonObject();
                if (!sso.get("token").getAsString().equals(token)) continue;
                for (JsonElement user : data.getAsJsonArray("users")) {
                    if (user.getAsJsonObject().get("UID").getAsString().equals(sso.get("user").getAsString())) {
                        answer(request, 200, answerWithSession(request, user.getAsJsonObject()));
                        return;
                    }
                }
            }
        }
        answer(request, 404, message("error", "Unknown single sign-on token."));
    }

    private void socialLogIn(Request request, String provider) throws IOException {
        String token = request.fields.get("token");
        if (token != null && data.has("socialAccounts")) {
            for (JsonElement element : data.getAsJsonArray("socialAccounts")) {
                JsonObject account = element.getAsJsonObject();
                if (!account.get("provider").getAsString().equals(provider) || !account.get("token").getAsString().equals(token)) continue;
                for (JsonElement user : data.getAsJsonArray("users")) {
                    if (user.getAsJsonObject().get("UID").getAsString().equals(account.get("user").getAsString())) {
                        answer(request, 200, answerWithSession(request, user.getAsJsonObject()));
                        return;
                    }
                }
            }
        }
        answer(request, 403, message("error", "No " + provider + " account of this token is known."));
    }

    private void ssoPage(Request request) throws IOException {
        StringBuilder links = new StringBuilder();
        if (data.has("ssoTokens")) {
            for (JsonElement element : data.getAsJsonArray("ssoTokens")) {
                links.append("<a href=\"token://").append(element.getAsJsonObject().get("token").getAsString())
                        .append("\">Log in</a>");
            }
        }
        page(request, 200, links.toString());
    }

    private void passwordForgottenPage(Request request) throws IOException {
        page(request, 200, "<form method=\"post\"><input name=\"email\" type=\"email\"><button>Reset password</button></form>");
    }

    /** Records the reset request on the user of the address; the page says the same whether or not one is known. */
    private void passwordForgotten(Request request) throws IOException {
        JsonObject user = userNamed(request.fields.get("email"));
        if (user != null) {
            int requests = user.has("passwordResets") ? user.get("passwordResets").getAsInt() : 0;
            user.addProperty("passwordResets", requests + 1);
        }
        page(request, 200, "<p>If an account uses this address, an e-mail to reset its password is on its way.</p>");
    }

    private static JsonObject emailNotifications(JsonObject user) {
        JsonObject answer = new JsonObject();
        answer.addProperty("enabled", !user.has("emailNotifications") || user.get("emailNotifications").getAsBoolean());
        return answer;
    }

    private void pushToken(Request request) throws IOException {
        String token = request.fields.get("token");
        if (token == null || token.isEmpty()) {
            answer(request, 400, message("error", "token is needed."));
            return;
        }
        if (!request.user.has("pushTokens")) request.user.add("pushTokens", new JsonArray());
        JsonArray tokens = request.user.getAsJsonArray("pushTokens");
        if (!tokens.contains(new JsonPrimitive(token))) tokens.add(token);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        answer(request, 200, answer);
    }

    private void timezoneOffset(Request request) throws IOException {
        String offset = request.fields.get("offset");
        if (offset == null) {
            answer(request, 400, message("error", "offset is needed."));
            return;
        }
        request.user.addProperty("timezoneOffset", Integer.parseInt(offset));
        JsonObject answer = new JsonObject();
        answer.addProperty("offset", request.user.get("timezoneOffset").getAsInt());
        answer(request, 200, answer);
    }

    /** The courses of the phase in the path, as the app's courses.Item (and phases.PhaseCourseItem) read them. */
    private void coursesByPhase(Request request) throws IOException {
        int phase = pathNumber(request);
        JsonArray items = new JsonArray();
        for (JsonObject course : members("courses")) {
            if (course.get("phase").getAsInt() == phase) items.add(courseItem(course, request.user));
        }
        if (items.isEmpty()) {
            answer(request, 404, message("error", "No phase " + phase));
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        answer(request, 200, answer);
    }

    /** {"progress": {"<id>": Progress}} for the ids of the query's "courses[]" or "lectures[]"; unknown ids are left out. */
    private void progress(Request request) throws IOException {
        boolean courses = request.exchange.getRequestURI().getPath().endsWith("courses");
        JsonObject progress = new JsonObject();
        for (String id : queryValues(request, courses ? "courses[]" : "lectures[]")) {
            if (!id.matches("\\d+")) continue;
            JsonObject item = courses ? byId("courses", Integer.parseInt(id)) : lecture(Integer.parseInt(id));
            if (item == null) continue;
            List<JsonObject> lectures = courses ? lecturesOf(item) : List.of(item);
            int reviews = courses && item.has("topic_reviews") ? item.get("topic_reviews").getAsInt() : 0;
            JsonObject entry = progressOf(lectures, reviews, request.user);
            entry.addProperty("id", (courses ? "c_" : "l_") + id);
            progress.add(id, entry);
        }
        JsonObject answer = new JsonObject();
        answer.add("progress", progress);
        answer(request, 200, answer);
    }

    /** The user's performance in the qbank of the path (else the chosen one): the latest attempt, or all with answers=all. */
    private void qbankPerformance(Request request) throws IOException {
        Integer id = request.exchange.getRequestURI().getPath().matches(".*/\\d+") ? Integer.valueOf(pathNumber(request))
                : request.user.has("qbank") ? Integer.valueOf(request.user.get("qbank").getAsInt()) : null;
        JsonObject performance = null;
        for (JsonObject entry : ofUser("qbankPerformance", request.user)) {
            if (id == null || entry.get("qbank").getAsInt() == id) {
                performance = entry;
                break;
            }
        }
        JsonObject qbank = byId("qbanks", id != null ? id : performance != null ? performance.get("qbank").getAsInt() : -1);
        if (qbank == null) {
            answer(request, 404, message("error", id == null ? "No qbank chosen" : "No qbank " + id));
            return;
        }
        int answered = 0, correct = 0, points = 0, withTutor = 0;
        JsonArray attempts = performance != null ? performance.getAsJsonArray("attempts") : new JsonArray();
        boolean all = "all".equals(request.fields.get("answers"));
        for (int i = all ? 0 : Math.max(0, attempts.size() - 1); i < attempts.size(); i++) {
            JsonObject attempt = attempts.get(i).getAsJsonObject();
            answered += attempt.get("answered").getAsInt();
            correct += attempt.get("correct").getAsInt();
            points += attempt.has("points") ? attempt.get("points").getAsInt() : attempt.get("correct").getAsInt();
            withTutor += attempt.has("correctWithTutor") ? attempt.get("correctWithTutor").getAsInt() : 0;
        }
        int total = qbank.get("questions").getAsInt(), peers = qbank.get("peersAccuracy").getAsInt();
        JsonObject stats = new JsonObject();
        for (String field : new String[] {"total", "total_count", "questions_total"}) stats.addProperty(field, total);
        for (String field : new String[] {"answered_count", "answered_total", "used_count"}) stats.addProperty(field, answered);
        for (String field : new String[] {"correct", "correct_count"}) stats.addProperty(field, correct);
        stats.addProperty("correct_with_ai", withTutor);
        for (String field : new String[] {"percent_correct", "your_accuracy"}) stats.addProperty(field, percent(correct, answered));
        for (String field : new String[] {"peers_percent", "peers_accuracy"}) stats.addProperty(field, peers);
        stats.addProperty("progress_percent", percent(answered, total));
        stats.addProperty("points", points);
        stats.addProperty("max_points", answered);
        stats.addProperty("score_percent", percent(points, answered));
        stats.addProperty("extra_points", 0);
        stats.addProperty("extra_score_percent", 0);
        JsonObject answer = new JsonObject();
        answer.add("category", message("title", qbank.get("title").getAsString()));
        JsonObject flag = new JsonObject();
        flag.addProperty("enabled", qbank.get("partialScoring").getAsBoolean());
        answer.add("flag", flag);
        answer.add("stats", stats);
        answer(request, 200, answer);
    }

    /** The lectures the user watched, the latest first, with their length ("details") and resume point ("visited"). */
    private void recentLectures(Request request) throws IOException {
        List<JsonObject> visits = ofUser("recentLectures", request.user);
        visits.sort(Comparator.comparing((JsonObject visit) -> visit.get("visited").getAsString()).reversed());
        JsonArray items = new JsonArray();
        for (JsonObject visit : visits) {
            JsonObject lecture = lecture(visit.get("lecture").getAsInt());
            JsonObject item = lectureItem(lecture, request.user);
            JsonObject details = new JsonObject();
            details.addProperty("duration", lecture.get("duration").getAsInt());
            item.add("details", details);
            JsonObject visited = new JsonObject();
            visited.addProperty("resume_second", visit.get("resume_second").getAsInt());
            item.add("visited", visited);
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        answer(request, 200, answer);
    }

    /**
     * The user's assignments as the app's AssignmentsResponse reads them: filtered by "type" (assigned, self_assigned)
     * and "status" (active: not completed), ordered by the field "sort" (or "sort_by") names (status, dueDate,
     * createdAt, isMandatory) in "sort_order" (asc, desc), then the page ("page", "limit").
     */
    private void assignments(Request request) throws IOException {
        String sort = request.fields.getOrDefault("sort_by", "");
        if (sort.isEmpty()) sort = request.fields.getOrDefault("sort", "");
        Map<String, String> sortFields = Map.of("status", "status", "dueDate", "due_date", "createdAt", "created_at",
                "isMandatory", "is_mandatory");
        int page = Integer.parseInt(request.fields.getOrDefault("page", "1"));
        int limit = Integer.parseInt(request.fields.getOrDefault("limit", "10"));
        if (!sort.isEmpty() && !sortFields.containsKey(sort) || page < 1 || limit < 1) {
            answer(request, 400, message("error", "Unknown sort field, or page or limit below 1."));
            return;
        }
        String type = request.fields.getOrDefault("type", ""), status = request.fields.getOrDefault("status", "");
        List<JsonObject> all = new ArrayList<>(), chosen = new ArrayList<>();
        int self = 0;
        for (JsonObject assignment : ofUser("assignments", request.user)) {
            JsonObject item = assignmentItem(assignment, request.user);
            all.add(item);
            boolean selfAssigned = isSelfAssigned(assignment, request.user);
            if (selfAssigned) self++;
            String itemStatus = item.getAsJsonObject("progress").get("status").getAsString();
            if (!type.isEmpty() && selfAssigned != type.equals("self_assigned")) continue;
            if (!status.isEmpty() && !(status.equals("active") ? !itemStatus.equals("completed") : itemStatus.equals(status))) continue;
            chosen.add(item);
        }
        if (!sort.isEmpty()) {
            String field = sortFields.get(sort);
            Comparator<String> order = "desc".equals(request.fields.get("sort_order"))
                    ? Comparator.reverseOrder() : Comparator.naturalOrder();
            chosen.sort(Comparator.comparing(item -> sortKey(item, field), Comparator.nullsLast(order)));
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(chosen.size(), page * limit); i++) items.add(chosen.get(i));
        JsonObject meta = new JsonObject();
        meta.addProperty("page", page);
        meta.addProperty("limit", limit);
        meta.addProperty("total_items_count", chosen.size());
        meta.addProperty("total_items_all_filters_count", all.size());
        meta.addProperty("assignments_count", all.size() - self);
        meta.addProperty("self_assignments_count", self);
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        answer.add("meta", meta);
        answer(request, 200, answer);
    }

    /**
     * The study planner's chart of the user's open assignments due from today on ("task_type" 1: the self-assigned,
     * 2: the assigned, 3: all; up to "end_day" days ahead when given): an item for today and for each due day (none when nothing is due), with
     * its "day" (from today in the user's time zone, "time_offset" minutes behind UTC), "due_date_value" (the minutes
     * of video left of the tasks due that day) and "balanced_value" (each task's minutes left spread evenly over the
     * days up to its due date).
     */
    private void workload(Request request) throws IOException {
        String taskType = request.fields.getOrDefault("task_type", "3");
        LocalDate today = LocalDateTime.now(ZoneOffset.UTC)
                .minusMinutes(Long.parseLong(request.fields.getOrDefault("time_offset", "0"))).toLocalDate();
        long lastDay = Long.parseLong(request.fields.getOrDefault("end_day", String.valueOf(Long.MAX_VALUE)));
        Map<Long, Double> left = new HashMap<>();
        for (JsonObject assignment : ofUser("assignments", request.user)) {
            if (!assignment.has("due_date") || assignment.get("due_date").isJsonNull()) continue;
            boolean selfAssigned = isSelfAssigned(assignment, request.user);
            if (taskType.equals(selfAssigned ? "2" : "1")) continue;
            long day = ChronoUnit.DAYS.between(today, LocalDate.parse(assignment.get("due_date").getAsString().substring(0, 10)));
            JsonObject item = assignmentItem(assignment, request.user);
            if (day < 0 || day > lastDay || item.getAsJsonObject("progress").get("status").getAsString().equals("completed")) continue;
            double minutes = item.getAsJsonObject("meta").get("total_duration").getAsInt()
                    * (100 - item.getAsJsonObject("progress").get("percentage").getAsInt()) / 6000.0;
            left.merge(day, minutes, Double::sum);
        }
        Set<Long> days = new java.util.TreeSet<>(left.keySet());
        if (!left.isEmpty()) days.add(0L);
        JsonArray items = new JsonArray();
        for (long day : days) {
            double balanced = 0;
            for (Map.Entry<Long, Double> due : left.entrySet()) if (due.getKey() >= day) balanced += due.getValue() / (due.getKey() + 1);
            JsonObject item = new JsonObject();
            item.addProperty("day", day);
            item.addProperty("due_date_value", left.getOrDefault(day, 0.0));
            item.addProperty("balanced_value", balanced);
            items.add(item);
        }
        answer(request, 200, message("items", items));
    }

    /** The user's open tasks whose due date is past ("status" overdue): "assignments" and "personal_assignments", each only when it has items. */
    private void assignmentsSummary(Request request) throws IOException {
        JsonArray assigned = new JsonArray(), personal = new JsonArray();
        for (JsonObject assignment : ofUser("assignments", request.user)) {
            if (!assignment.has("due_date") || assignment.get("due_date").isJsonNull()) continue;
            JsonObject item = assignmentItem(assignment, request.user);
            if (item.getAsJsonObject("progress").get("status").getAsString().equals("completed")
                    || !LocalDate.parse(assignment.get("due_date").getAsString().substring(0, 10)).isBefore(LocalDate.now(ZoneOffset.UTC))) continue;
            (isSelfAssigned(assignment, request.user) ? personal : assigned).add(item);
        }
        JsonObject answer = new JsonObject();
        if (!assigned.isEmpty()) answer.add("assignments", message("items", assigned));
        if (!personal.isEmpty()) answer.add("personal_assignments", message("items", personal));
        answer(request, 200, answer);
    }

    /** Removes the user's self-assignment whose user_assignment_id is the body's "id"; others' assignments stay. */
    private void removeAssignment(Request request) throws IOException {
        String id = request.fields.get("id");
        for (JsonObject assignment : ofUser("assignments", request.user)) {
            if (!assignment.get("user_assignment_id").getAsString().equals(id)) continue;
            if (!isSelfAssigned(assignment, request.user)) {
                answer(request, 403, message("error", "Only a self-assignment can be removed."));
                return;
            }
            data.getAsJsonArray("assignments").remove(assignment);
            answer(request, 200, new JsonObject());
            return;
        }
        answer(request, 404, message("error", "No assignment " + id));
    }

    /** The user self-assigns the course (or lecture) of the path: "content_type", "target_date" (the due date or none). */
    private void selfAssign(Request request) throws IOException {
        int id = pathNumber(request);
        String type = request.fields.getOrDefault("content_type", "course");
        JsonObject content = type.equals("lecture") ? lecture(id) : type.equals("catalog_category") ? lpCategory(id) : byId("courses", id);
        if (content == null) {
            answer(request, 404, message("error", "No " + type + " " + id));
            return;
        }
        int userAssignmentId = 0, assignmentId = 0;
        for (JsonObject assignment : members("assignments")) {
            userAssignmentId = Math.max(userAssignmentId, assignment.get("user_assignment_id").getAsInt());
            assignmentId = Math.max(assignmentId, assignment.get("id").getAsInt());
        }
        JsonObject assignment = new JsonObject();
        assignment.addProperty("user", request.user.get("UID").getAsString());
        // One new number for both ids, so that either names it.
        int number = Math.max(userAssignmentId, assignmentId) + 1;
        assignment.addProperty("user_assignment_id", number);
        assignment.addProperty("id", String.valueOf(number));
        JsonObject reference = new JsonObject();
        reference.addProperty("type", type);
        reference.addProperty("id", id);
        JsonArray references = new JsonArray();
        references.add(reference);
        assignment.add("content", references);
        JsonObject assigner = new JsonObject();
        assigner.addProperty("id", userNumber(request.user));
        assigner.addProperty("first_name", request.user.has("firstName") ? request.user.get("firstName").getAsString() : "");
        assigner.addProperty("last_name", request.user.has("lastName") ? request.user.get("lastName").getAsString() : "");
        assignment.add("assigner", assigner);
        assignment.addProperty("due_date", request.fields.get("target_date"));
        assignment.addProperty("created_at", Instant.now().toString());
        assignment.addProperty("is_mandatory", false);
        assignment.addProperty("editable", true);
        data.getAsJsonArray("assignments").add(assignment);
        answer(request, 200, assignmentItem(assignment, request.user));
    }

    /** The due date ("data.dueDate", null for none) of the user's self-assignment whose id is in the path. */
    private void assignmentDueDate(Request request) throws IOException {
        String id = String.valueOf(pathNumber(request));
        if (!request.fields.containsKey("data.dueDate")) {
            answer(request, 400, message("error", "data.dueDate is needed."));
            return;
        }
        for (JsonObject assignment : ofUser("assignments", request.user)) {
            if (!assignment.get("id").getAsString().equals(id)) continue;
            if (!isSelfAssigned(assignment, request.user)) {
                answer(request, 403, message("error", "Only a self-assignment's due date can be changed."));
                return;
            }
            assignment.addProperty("due_date", request.fields.get("data.dueDate"));
            answer(request, 200, new JsonObject());
            return;
        }
        answer(request, 404, message("error", "No assignment " + id));
    }

    /** The user's bookmark lists as the app's Bookmark reads them: id, title, and the courses and lectures in each. */
    private void bookmarkLists(Request request) throws IOException {
        JsonArray items = new JsonArray();
        for (JsonObject list : ofUser("bookmarkLists", request.user)) items.add(bookmarkListEntry(list));
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        answer(request, 200, answer);
    }

    /** A bookmark list as the app's Bookmark reads it: id, title, and its courses and lectures (uid and titles). */
    private JsonObject bookmarkListEntry(JsonObject list) {
        JsonObject item = new JsonObject();
        item.addProperty("id", list.get("id").getAsInt());
        item.addProperty("title", list.get("title").getAsString());
        JsonArray courses = new JsonArray(), lectures = new JsonArray();
        for (JsonElement id : list.getAsJsonArray("courses")) {
            courses.add(realmEntry(byId("courses", id.getAsInt()), String.valueOf(id.getAsInt())));
        }
        for (JsonElement id : list.getAsJsonArray("lectures")) {
            lectures.add(realmEntry(lecture(id.getAsInt()), "l_" + id.getAsInt()));
        }
        item.add("course", courses);
        item.add("lecture", lectures);
        return item;
    }

    /** The seed's courses, lectures or quiz questions ([kind]) whose title (or a course's description) holds [term], as search hits. */
    private List<JsonObject> searchHits(String kind, String term) {
        String wanted = term.toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject course : members("courses")) {
            String text = course.get("title").getAsString() + " " + (course.has("description") ? course.get("description").getAsString() : "");
            if (kind.equals("course") && text.toLowerCase(Locale.ROOT).contains(wanted)) {
                int duration = 0;
                for (JsonObject lecture : lecturesOf(course)) duration += lecture.get("duration").getAsInt();
                JsonObject actions = searchActions(course);
                actions.addProperty("totalDuration", duration);
                actions.addProperty("videoCount", lecturesOf(course).size());
                hits.add(searchHit(course, kind, actions));
            }
            for (JsonObject lecture : lecturesOf(course)) {
                if (kind.equals("lecture") && lecture.get("title").getAsString().toLowerCase(Locale.ROOT).contains(wanted)) {
                    JsonObject actions = searchActions(lecture);
                    actions.add("duration", lecture.get("duration"));
                    hits.add(searchHit(lecture, kind, actions));
                }
                if (!kind.equals("question") || !lecture.has("quiz")) continue;
                for (JsonElement question : lecture.getAsJsonArray("quiz")) {
                    if (question.getAsJsonObject().get("title").getAsString().toLowerCase(Locale.ROOT).contains(wanted)) {
                        hits.add(searchHit(question.getAsJsonObject(), kind, searchActions(question.getAsJsonObject())));
                    }
                }
            }
        }
        return hits;
    }

    /** A lecture as the book matcher's searches answer it: its id, and its data under "_source". */
    private static JsonObject sourceHit(JsonObject lecture) {
        JsonObject source = new JsonObject();
        source.add("title", lecture.get("title"));
        source.add("normalized_title", lecture.get("normalized_title"));
        source.add("duration", lecture.get("duration"));
        if (lecture.has("image")) source.add("image_url", lecture.get("image"));
        JsonObject hit = message("_id", lecture.get("id").getAsString());
        hit.addProperty("_type", "lecture");
        hit.add("_source", source);
        return hit;
    }

    /** The category (or step) of the seed's catalogs with the id, or null. */
    private JsonObject lpCategory(int id) {
        for (JsonObject catalog : members("catalogs")) {
            for (JsonElement element : catalog.getAsJsonArray("categories")) {
                JsonObject category = element.getAsJsonObject();
                if (category.get("id").getAsInt() == id) return category;
                for (JsonElement step : category.getAsJsonArray("steps")) if (step.getAsJsonObject().get("id").getAsInt() == id) return step.getAsJsonObject();
            }
        }
        return null;
    }

    /** The final exam (the item of type 5) of the learning path (or step) with the id, or null. */
    private JsonObject lpFinalExam(int id) {
        JsonObject category = lpCategory(id);
        return category == null ? null : lpItems(category).stream().filter(item -> item.get("type").getAsInt() == 5).findFirst().orElse(null);
    }

    /** The items of a category: its own (a step's), or those of all its steps. */
    private static List<JsonObject> lpItems(JsonObject category) {
        List<JsonObject> items = new ArrayList<>();
        if (category.has("items")) category.getAsJsonArray("items").forEach(item -> items.add(item.getAsJsonObject()));
        if (category.has("steps")) category.getAsJsonArray("steps").forEach(step -> items.addAll(lpItems(step.getAsJsonObject())));
        return items;
    }

    /** A category (or a step) as the app's Category reads it: its progress, the user's assignment of it, its steps. */
    private JsonObject lpCategory(JsonObject category, JsonObject user) {
        JsonObject shown = new JsonObject();
        for (String field : new String[] {"id", "title", "description"}) if (category.has(field)) shown.add(field, category.get(field));
        List<JsonObject> items = lpItems(category);
        int done = 0;
        for (JsonObject item : items) done += lpItem(item, user).getAsJsonObject("progress").get("completed").getAsBoolean() ? 1 : 0;
        int percent = percent(done, items.size());
        JsonObject progress = new JsonObject();
        progress.addProperty("percent", percent);
        progress.add("details", new JsonArray());
        shown.add("progress", progress);
        JsonObject lock = new JsonObject();
        lock.addProperty("locked", false);
        lock.addProperty("maximized", false);
        shown.add("mastery_based_progress", lock);
        JsonArray assignments = new JsonArray();
        for (JsonObject assignment : ofUser("assignments", user)) {
            JsonObject reference = assignment.getAsJsonArray("content").get(0).getAsJsonObject();
            if (!reference.get("type").getAsString().equals("catalog_category") || reference.get("id").getAsInt() != category.get("id").getAsInt()) continue;
            JsonObject detail = new JsonObject();
            detail.addProperty("id", assignment.get("id").getAsInt());
            detail.add("due_date", assignment.get("due_date"));
            detail.addProperty("status", percent == 100 ? "completed" : percent == 0 ? "not-attempted" : "in-progress");
            detail.addProperty("progress", percent);
            assignments.add(detail);
        }
        shown.add("assignments", assignments);
        shown.addProperty("hasChildren", category.has("steps"));
        JsonArray steps = new JsonArray();
        if (category.has("steps")) category.getAsJsonArray("steps").forEach(step -> steps.add(lpCategory(step.getAsJsonObject(), user)));
        shown.add("categories", steps);
        return shown;
    }

    /** A step's item as the app's CategoryItem reads it: a course (1), an instruction (3) or a SCORM module (7), with its progress. */
    private JsonObject lpItem(JsonObject item, JsonObject user) {
        int type = item.get("type").getAsInt();
        JsonObject content = new JsonObject(), details = new JsonObject(), progress;
        if (type == 1) {
            JsonObject course = byId("courses", item.get("course").getAsInt());
            content.add("id", course.get("id"));
            content.add("name", course.get("title"));
            content.add("slug", course.get("normalized_title"));
            content.add("description", course.get("description"));
            progress = progressOf(lecturesOf(course), 0, user);
            int duration = 0;
            for (JsonObject lecture : lecturesOf(course)) duration += lecture.get("duration").getAsInt();
            details.addProperty("lectures_count", lecturesOf(course).size());
            details.addProperty("lectures_duration", duration);
            details.add("questions_count", progress.get("questions_count"));
            int percent = progress.getAsJsonObject("video").get("percent").getAsInt();
            progress.addProperty("percent", percent);
            progress.addProperty("completed", percent == 100);
            progress.addProperty("in_progress", percent > 0 && percent < 100);
        } else if (type == 2) {
            // A question bank test, not yet attempted: its start link is the test's page below the question bank site.
            content.add("id", item.get("id"));
            content.add("name", item.get("name"));
            content.add("slug", item.get("slug"));
            content.addProperty("mode", "tutor");
            content.add("links", message("start", "/qbank/test/create/" + item.get("slug").getAsString()));
            progress = new JsonObject();
            progress.add("all", item.get("questions"));
            progress.addProperty("percent", 0);
            progress.addProperty("completed", false);
        } else if (type == 5) {
            // A final exam: its questions, and the user's last attempt ("lpExams"), passed at the item's threshold.
            content.add("id", item.get("id"));
            content.add("name", item.get("name"));
            progress = new JsonObject();
            progress.addProperty("questions_count", item.getAsJsonArray("questions").size());
            int correct = 0, wrong = 0;
            for (JsonObject taken : ofUser("lpExams", user)) if (taken.get("item").equals(item.get("id"))) {
                correct = taken.get("correct").getAsInt();
                wrong = taken.get("wrong").getAsInt();
            }
            progress.addProperty("correct", correct);
            progress.addProperty("wrong", wrong);
            progress.addProperty("percentCorrect", percent(correct, correct + wrong));
            progress.addProperty("completed", correct + wrong > 0);
            progress.addProperty("has_passed", correct + wrong > 0 && percent(correct, correct + wrong) >= examThreshold(item));
            progress.addProperty("percent", correct + wrong > 0 ? 100 : 0);
        } else {
            // An instruction, or a SCORM module: done when the user (or the module's page) said so.
            boolean done = false;
            for (JsonObject mark : ofUser("lpDone", user)) done |= mark.get("item").getAsInt() == item.get("id").getAsInt();
            content.add("id", item.get("id"));
            content.add("name", item.get("name"));
            if (item.has("text")) details.add("instructional_text", item.get("text"));
            details.add("links", item.has("links") ? item.get("links") : new JsonArray());
            progress = new JsonObject();
            progress.addProperty("percent", done ? 100 : 0);
            progress.addProperty("completed", done);
            progress.addProperty("is_manual_complete", type == 3);
        }
        content.add("details", details);
        JsonObject shown = new JsonObject();
        shown.add("id", item.get("id"));
        shown.addProperty("type", type);
        shown.add("content", content);
        shown.add("progress", progress);
        return shown;
    }

    /**
     * A concept page group or category as the app reads it: its id and title, its catalog, its sub categories (id and
     * title) and its pages ({ "id", "type": 4, "category_id", "content": { "title", "description" } }).
     */
    private static JsonObject conceptGroup(JsonObject group, JsonElement catalog) {
        JsonObject shown = new JsonObject(), catalogShown = new JsonObject();
        shown.add("id", group.get("id"));
        shown.add("title", group.get("title"));
        catalogShown.add("id", catalog);
        shown.add("catalog", catalogShown);
        JsonArray categories = new JsonArray(), items = new JsonArray();
        if (group.has("categories")) for (JsonElement element : group.getAsJsonArray("categories")) {
            JsonObject category = new JsonObject();
            category.add("id", element.getAsJsonObject().get("id"));
            category.add("title", element.getAsJsonObject().get("title"));
            categories.add(category);
        }
        if (group.has("pages")) for (JsonElement element : group.getAsJsonArray("pages")) {
            JsonObject item = new JsonObject(), content = new JsonObject();
            item.add("id", element.getAsJsonObject().get("id"));
            item.addProperty("type", 4);
            item.add("category_id", group.get("id"));
            content.add("title", element.getAsJsonObject().get("title"));
            content.add("description", element.getAsJsonObject().get("text"));
            item.add("content", content);
            items.add(item);
        }
        shown.add("categories", categories);
        shown.add("items", items);
        return shown;
    }

    /** The category of the id at any depth below [group], or null. */
    private static JsonObject conceptCategory(JsonObject group, int id) {
        if (!group.has("categories")) return null;
        for (JsonElement element : group.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            JsonObject found = category.get("id").getAsInt() == id ? category : conceptCategory(category, id);
            if (found != null) return found;
        }
        return null;
    }

    /** The page of the id at any depth below [group], or null. */
    private static JsonObject conceptPage(JsonObject group, int id) {
        if (group.has("pages")) for (JsonElement element : group.getAsJsonArray("pages")) if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        if (group.has("categories")) for (JsonElement element : group.getAsJsonArray("categories")) {
            JsonObject found = conceptPage(element.getAsJsonObject(), id);
            if (found != null) return found;
        }
        return null;
    }

    /** The user's step item (an instruction or a SCORM module, by its id) marked done, or no longer. */
    private void lpMarkDone(JsonObject user, int item, boolean done) {
        for (JsonObject mark : ofUser("lpDone", user)) if (mark.get("item").getAsInt() == item) data.getAsJsonArray("lpDone").remove(mark);
        if (!done) return;
        JsonObject mark = message("user", user.get("UID").getAsString());
        mark.addProperty("item", item);
        data.getAsJsonArray("lpDone").add(mark);
    }

    /** The hits from the request's "f" on, "s" of them, with their total, as the search gateway answers them. */
    private static JsonObject hitsPage(List<JsonObject> found, Request request) {
        int from = Integer.parseInt(request.fields.getOrDefault("f", "0")), size = Integer.parseInt(request.fields.getOrDefault("s", "10"));
        JsonArray hits = new JsonArray();
        found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())).forEach(hits::add);
        JsonObject page = new JsonObject(), answer = new JsonObject();
        page.addProperty("total", found.size());
        page.add("hits", hits);
        answer.add("hits", page);
        return answer;
    }

    /** Whether the two images show the same pixels (a photo that the app wrote again as PNG shows its file's). */
    private static boolean samePixels(BufferedImage photo, BufferedImage file) {
        if (photo.getWidth() != file.getWidth() || photo.getHeight() != file.getHeight()) return false;
        for (int y = 0; y < photo.getHeight(); y++) {
            for (int x = 0; x < photo.getWidth(); x++) {
                if (photo.getRGB(x, y) != file.getRGB(x, y)) return false;
            }
        }
        return true;
    }

    /** A text annotation of the page scan: the text and the rectangle that it stands in. */
    private static JsonObject textAnnotation(String text, int left, int top, int right, int bottom) {
        JsonArray vertices = new JsonArray();
        for (int[] corner : new int[][] {{left, top}, {right, top}, {right, bottom}, {left, bottom}}) {
            JsonObject vertex = new JsonObject();
            vertex.addProperty("x", corner[0]);
            vertex.addProperty("y", corner[1]);
            vertices.add(vertex);
        }
        JsonObject polygon = new JsonObject();
        polygon.add("vertices", vertices);
        JsonObject annotation = message("description", text);
        annotation.add("boundingPoly", polygon);
        return annotation;
    }

    /** A search hit's shown data: its title and normalized title, its image, open to everyone (access type 1). */
    private static JsonObject searchActions(JsonObject source) {
        JsonObject actions = new JsonObject();
        actions.add("title", source.get("title"));
        if (source.has("normalized_title")) actions.add("normalizedTitle", source.get("normalized_title"));
        if (source.has("image")) actions.add("imageUrl", source.get("image"));
        actions.addProperty("accessType", 1);
        return actions;
    }

    private static JsonObject searchHit(JsonObject source, String kind, JsonObject actions) {
        JsonObject hit = message("id", source.get("id").getAsString());
        hit.addProperty("type", kind);
        hit.add("actions", actions);
        return hit;
    }

    /** The fields of the request's "data" object. */
    private static JsonObject postedData(Request request) {
        JsonObject posted = new JsonObject();
        request.fields.forEach((key, value) -> { if (key.startsWith("data.")) posted.addProperty(key.substring(5), value); });
        return posted;
    }

    private static JsonObject withData(JsonObject fields) {
        JsonObject answer = new JsonObject();
        answer.add("data", fields);
        return answer;
    }

    /** The request's user's entry of the member ("bookmarkLists", "patientNotes") whose id the path names; else answers 404 and gives null. */
    private JsonObject usersEntry(String member, Request request) throws IOException {
        for (JsonObject entry : ofUser(member, request.user)) {
            if (entry.get("id").getAsInt() == pathNumber(request)) return entry;
        }
        answer(request, 404, message("error", "Not found."));
        return null;
    }

    /** Puts the lecture or course that the path names into the user's list that it names (POST), or takes it out. */
    private void bookmarkedItem(Request request) throws IOException {
        String[] path = request.exchange.getRequestURI().getPath().split("/");
        String member = path[path.length - 3];
        int item = Integer.parseInt(path[path.length - 2]), id = Integer.parseInt(path[path.length - 1]);
        JsonObject list = null;
        for (JsonObject each : ofUser("bookmarkLists", request.user)) if (each.get("id").getAsInt() == id) list = each;
        if (list == null || (member.equals("lectures") ? lecture(item) : byId("courses", item)) == null) {
            answer(request, 404, message("error", "No such list or item."));
            return;
        }
        list.getAsJsonArray(member).remove(new JsonPrimitive(item));
        if (request.exchange.getRequestMethod().equals("POST")) list.getAsJsonArray(member).add(item);
        answer(request, 200, new JsonObject());
    }

    /** A course as a courses.Item: counts and length from its lectures; bookmarks and assignments of the user. */
    private JsonObject courseItem(JsonObject course, JsonObject user) {
        int id = course.get("id").getAsInt(), duration = 0, questions = 0, freeVideos = 0, freeQuestions = 0;
        List<JsonObject> lectures = lecturesOf(course);
        for (JsonObject lecture : lectures) {
            duration += lecture.get("duration").getAsInt();
            questions += lecture.get("questions").getAsInt();
            if (lecture.has("free") && lecture.get("free").getAsBoolean()) {
                freeVideos++;
                freeQuestions += lecture.get("questions").getAsInt();
            }
        }
        int reviews = course.has("topic_reviews") ? course.get("topic_reviews").getAsInt() : 0;
        JsonObject item = listedItem(course, "courses", user);
        item.addProperty("course", String.valueOf(id));
        item.addProperty("duration", duration);
        item.addProperty("is_basic", "basic_course".equals(course.get("type").getAsString()));
        item.add("count", counts(lectures.size(), questions, reviews));
        item.add("free_count", counts(freeVideos, freeQuestions, 0));
        item.addProperty("videosCount", lectures.size());
        item.addProperty("questionsCount", questions);
        item.addProperty("reviewsCount", reviews);
        boolean assigned = false;
        for (JsonObject assignment : ofUser("assignments", user)) {
            for (JsonElement reference : assignment.getAsJsonArray("content")) {
                JsonObject content = reference.getAsJsonObject();
                assigned |= content.get("type").getAsString().equals("course") && content.get("id").getAsInt() == id;
            }
        }
        item.addProperty("has_assignment", assigned);
        return item;
    }

    /** A lecture as a courses.Item. */
    private JsonObject lectureItem(JsonObject lecture, JsonObject user) {
        JsonObject item = listedItem(lecture, "lectures", user);
        item.addProperty("type", "lecture");
        for (String field : new String[] {"duration", "image"}) item.add(field, lecture.get(field));
        item.addProperty("questionsCount", lecture.get("questions").getAsInt());
        item.addProperty("videosCount", 1);
        item.addProperty("state", lecture.has("free") && lecture.get("free").getAsBoolean() ? "f" : "p");
        return item;
    }

    /** id, titles and type of a course or lecture, with the user's bookmark lists that hold it ("lists", "is_bookmarked"). */
    private JsonObject listedItem(JsonObject source, String listMember, JsonObject user) {
        JsonObject item = new JsonObject();
        for (String field : new String[] {"id", "title", "normalized_title", "type"}) {
            if (source.has(field)) item.add(field, source.get(field));
        }
        JsonArray lists = new JsonArray();
        for (JsonObject list : ofUser("bookmarkLists", user)) {
            if (list.getAsJsonArray(listMember).contains(source.get("id"))) lists.add(list.get("id"));
        }
        item.add("lists", lists);
        item.addProperty("is_bookmarked", !lists.isEmpty());
        return item;
    }

    /** A course or lecture as the app's Realm Course or Lecture reads it from a bookmark list: uid and titles. */
    private static JsonObject realmEntry(JsonObject source, String uid) {
        JsonObject entry = message("uid", uid);
        if (source == null) return entry;
        entry.add("title", source.get("title"));
        entry.add("normalizedTitle", source.get("normalized_title"));
        return entry;
    }

    /**
     * A course or lecture as the app's Realm store reads it from JSON, by field name: uId, title, and its details (a
     * course's "courseDetails", a lecture's "details"): its videos, their length and their questions.
     */
    private static JsonObject realmFields(JsonObject source, String uid) {
        JsonObject fields = message("uId", uid);
        if (source == null) return fields;
        fields.add("title", source.get("title"));
        List<JsonObject> lectures = source.has("lectures") ? lecturesOf(source) : List.of(source);
        int duration = 0, questions = 0;
        for (JsonObject lecture : lectures) {
            duration += lecture.get("duration").getAsInt();
            questions += lecture.get("questions").getAsInt();
        }
        JsonObject details = message("id", uid);
        details.addProperty("lecturesCount", lectures.size());
        details.addProperty("lecturesDuration", duration);
        details.addProperty("questionsCount", questions);
        fields.add(source.has("lectures") ? "courseDetails" : "details", details);
        return fields;
    }

    /** An assignment as the app's assignments.Item reads it: its content resolved, meta and progress computed. */
    private JsonObject assignmentItem(JsonObject assignment, JsonObject user) {
        JsonObject item = assignment.deepCopy();
        item.remove("user");
        item.remove("status");
        JsonArray content = new JsonArray();
        List<JsonObject> lectures = new ArrayList<>();
        for (JsonElement element : assignment.getAsJsonArray("content")) {
            JsonObject reference = element.getAsJsonObject();
            String type = reference.get("type").getAsString();
            int id = reference.get("id").getAsInt();
            if (type.startsWith("qbank_")) {
                // A test of the seed's "tests": no lectures, its questions.
                JsonObject test = byId("tests", id);
                JsonObject entry = message("title", test.get("title").getAsString());
                entry.addProperty("id", id);
                entry.addProperty("type", type);
                entry.add("questions_count", test.get("questions"));
                entry.addProperty("courses", "");
                entry.addProperty("is_single_attempt", test.get("single_attempt").getAsBoolean());
                content.add(entry);
                continue;
            }
            JsonObject source = type.equals("lecture") ? lecture(id) : type.equals("catalog_category") ? lpCategory(id) : byId("courses", id);
            List<JsonObject> parts = new ArrayList<>();
            if (type.equals("lecture")) parts.add(source);
            else if (!type.equals("catalog_category")) parts.addAll(lecturesOf(source));
            // A learning path's lectures: those of its courses.
            else for (JsonObject step : lpItems(source)) if (step.get("type").getAsInt() == 1) parts.addAll(lecturesOf(byId("courses", step.get("course").getAsInt())));
            lectures.addAll(parts);
            int questions = 0;
            for (JsonObject lecture : parts) questions += lecture.get("questions").getAsInt();
            JsonObject entry = new JsonObject();
            entry.addProperty("id", id);
            entry.addProperty("catalog_id", 0);
            entry.add("title", source.get("title"));
            entry.addProperty("type", type);
            entry.add("normalizedTitle", source.get("normalized_title"));
            entry.addProperty("questions_count", questions);
            entry.addProperty("courses", String.valueOf(type.equals("lecture") ? courseOf(id).get("id").getAsInt() : id));
            entry.addProperty("url", "");
            entry.addProperty("is_single_attempt", false);
            entry.addProperty("test_attempts_count", 0);
            entry.addProperty("test_allowed_attempts_count", 0);
            content.add(entry);
        }
        item.add("content", content);
        if (!item.has("title") && !content.isEmpty()) item.add("title", content.get(0).getAsJsonObject().get("title"));
        int duration = 0;
        for (JsonObject lecture : lectures) duration += lecture.get("duration").getAsInt();
        JsonObject meta = new JsonObject();
        meta.addProperty("total_duration", duration);
        meta.addProperty("videos_count", lectures.size());
        item.add("meta", meta);
        int percentage = progressOf(lectures, 0, user).getAsJsonObject("video").get("percent").getAsInt();
        JsonObject progress = new JsonObject();
        progress.addProperty("percentage", percentage);
        // The status from the progress and the dates: past its due date (in UTC, as the overdue alert counts) an open task
        // is overdue; one begun that has done less than the share of its time from creation to due date is not on track.
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        LocalDate due = assignment.has("due_date") && !assignment.get("due_date").isJsonNull() ? LocalDate.parse(assignment.get("due_date").getAsString().substring(0, 10)) : null;
        LocalDate created = LocalDate.parse(assignment.get("created_at").getAsString().substring(0, 10));
        progress.addProperty("status", percentage == 100 ? "completed" : due != null && due.isBefore(today) ? "overdue"
                : percentage == 0 ? "not-attempted" : due != null && percentage * ChronoUnit.DAYS.between(created, due)
                < 100 * ChronoUnit.DAYS.between(created, today) ? "not-on-track" : "in-progress");
        item.add("progress", progress);
        return item;
    }

    /** The value an assignment item is ordered by: the status by the app's filter order, the others as written. */
    private static String sortKey(JsonObject item, String field) {
        if (field.equals("status")) {
            List<String> order = List.of("overdue", "not-on-track", "in-progress", "not-attempted", "completed");
            return String.valueOf(order.indexOf(item.getAsJsonObject("progress").get("status").getAsString()));
        }
        return item.has(field) && !item.get(field).isJsonNull() ? item.get(field).getAsString() : null;
    }

    private static boolean isSelfAssigned(JsonObject assignment, JsonObject user) {
        return assignment.getAsJsonObject("assigner").get("id").getAsLong() == userNumber(user);
    }

    /** The user's UID as the number the app's assigner ids name users by; 0 when it is none. */
    private static long userNumber(JsonObject user) {
        try {
            return Long.parseLong(user.get("UID").getAsString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The user's progress in the lectures (one lecture, or a course's), as the app's Progress reads it: from the resume
     * points and answers of "recentLectures".
     */
    private JsonObject progressOf(List<JsonObject> lectures, int reviews, JsonObject user) {
        int duration = 0, seconds = 0, questions = 0, correct = 0, wrong = 0, watched = 0, finished = 0;
        for (JsonObject lecture : lectures) {
            int length = lecture.get("duration").getAsInt();
            duration += length;
            questions += lecture.get("questions").getAsInt();
            for (JsonObject visit : ofUser("recentLectures", user)) {
                if (!visit.get("lecture").equals(lecture.get("id"))) continue;
                int second = Math.min(length, visit.get("resume_second").getAsInt());
                seconds += second;
                watched += second > 0 ? 1 : 0;
                finished += second == length ? 1 : 0;
                correct += visit.get("correct").getAsInt();
                wrong += visit.get("wrong").getAsInt();
            }
        }
        JsonObject progress = new JsonObject();
        JsonObject video = new JsonObject();
        video.addProperty("percent", percent(seconds, duration));
        progress.add("video", video);
        JsonObject answers = new JsonObject();
        answers.addProperty("all", questions);
        answers.addProperty("correct", correct);
        answers.addProperty("wrong", wrong);
        answers.addProperty("percentCorrect", percent(correct, questions));
        answers.addProperty("percentWrong", percent(wrong, questions));
        answers.addProperty("percentAnswered", percent(correct + wrong, questions));
        progress.add("questions", answers);
        JsonObject reviewPercent = new JsonObject();
        reviewPercent.addProperty("all", reviews);
        reviewPercent.addProperty("percent", 0);
        reviewPercent.addProperty("id", UUID.randomUUID().toString());
        progress.add("reviews", reviewPercent);
        JsonObject finish = new JsonObject();
        finish.addProperty("correct_only", false);
        progress.add("finish_definition", finish);
        progress.addProperty("lectures_count", lectures.size());
        progress.addProperty("videos_count", lectures.size());
        progress.addProperty("questions_count", questions);
        progress.addProperty("answers_count", correct + wrong);
        progress.addProperty("correct_answers_count", correct);
        progress.addProperty("watched_count", watched);
        progress.addProperty("finished_count", finished);
        progress.addProperty("total", percent(seconds, duration));
        return progress;
    }

    private static JsonObject counts(int videos, int questions, int topicReviews) {
        JsonObject counts = new JsonObject();
        counts.addProperty("videos", videos);
        counts.addProperty("questions", questions);
        counts.addProperty("topic_reviews", topicReviews);
        return counts;
    }

    private static int percent(int part, int whole) {
        return whole == 0 ? 0 : Math.round(part * 100f / whole);
    }

    /** A new session for the user, its cookie set on the answer; the answer is the user as the app's User reads it. */
    private JsonObject answerWithSession(Request request, JsonObject user) {
        String id = UUID.randomUUID().toString();
        long minutes = data.has("sessionMinutes") ? data.get("sessionMinutes").getAsLong() : 60;
        JsonObject session = new JsonObject();
        session.addProperty("id", id);
        session.addProperty("user", user.get("UID").getAsString());
        session.addProperty("expires", Instant.now().plusSeconds(minutes * 60).toString());
        data.getAsJsonArray("sessions").add(session);
        request.exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + id + "; Path=/");
        return withoutPassword(user);
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject answer = user.deepCopy();
        answer.remove("password");
        return answer;
    }

    /** The user of the request's session cookie, or null when the session is unknown or expired. */
    private JsonObject sessionUser(HttpExchange exchange) {
        String id = sessionId(exchange);
        for (JsonElement element : data.getAsJsonArray("sessions")) {
            JsonObject session = element.getAsJsonObject();
            if (!session.get("id").getAsString().equals(id)) continue;
            if (Instant.parse(session.get("expires").getAsString()).isBefore(Instant.now())) return null;
            for (JsonElement user : data.getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("UID").getAsString().equals(session.get("user").getAsString())) {
                    return user.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The request's session cookie, or null. */
    private static String sessionId(HttpExchange exchange) {
        String id = null;
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String cookie : header.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(SESSION_COOKIE)) id = pair[1];
            }
        }
        return id;
    }

    private JsonObject userNamed(String name) {
        if (name == null) return null;
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.has("Username") && user.get("Username").getAsString().equalsIgnoreCase(name)) return user;
        }
        return null;
    }

    /** The seed's objects of the member (an array), or none. */
    private List<JsonObject> members(String member) {
        List<JsonObject> objects = new ArrayList<>();
        if (data.has(member)) data.getAsJsonArray(member).forEach(element -> objects.add(element.getAsJsonObject()));
        return objects;
    }

    /** The seed's objects of the member that belong to the user ("user": its UID). */
    private List<JsonObject> ofUser(String member, JsonObject user) {
        List<JsonObject> objects = members(member);
        objects.removeIf(object -> !object.get("user").getAsString().equals(user.get("UID").getAsString()));
        return objects;
    }

    /** The seed's object of the member with the id, or null. */
    private JsonObject byId(String member, int id) {
        for (JsonObject object : members(member)) {
            if (object.get("id").getAsInt() == id) return object;
        }
        return null;
    }

    private static List<JsonObject> lecturesOf(JsonObject course) {
        List<JsonObject> lectures = new ArrayList<>();
        course.getAsJsonArray("lectures").forEach(lecture -> lectures.add(lecture.getAsJsonObject()));
        return lectures;
    }

    /** The lecture with the id, in any course, or null. */
    private JsonObject lecture(int id) {
        JsonObject course = courseOf(id);
        if (course == null) return null;
        for (JsonObject lecture : lecturesOf(course)) {
            if (lecture.get("id").getAsInt() == id) return lecture;
        }
        return null;
    }

    /** The course that holds the lecture with the id, or null. */
    private JsonObject courseOf(int lectureId) {
        for (JsonObject course : members("courses")) {
            for (JsonObject lecture : lecturesOf(course)) {
                if (lecture.get("id").getAsInt() == lectureId) return course;
            }
        }
        return null;
    }

    /** A course as the course page's Course reads it: titles, counts, progress and its lectures. */
    /** The lecture's media and captions (files this server sends), its learning materials and its learning objectives, as the lecture and course pages send them. */
    private JsonObject withMedia(JsonObject entry, JsonObject lecture, String address) {
        JsonArray media = new JsonArray();
        if (lecture.has("video")) {
            for (String quality : lecture.getAsJsonObject("video").keySet()) {
                JsonObject file = message("label", quality);
                file.addProperty("file", address + "media/" + lecture.get("id").getAsInt() + "/" + quality);
                file.addProperty("default", media.size() == 0);
                media.add(file);
            }
        }
        JsonObject content = message("type", "video");
        content.add("media", media);
        entry.add("content", content);
        entry.add("dlms", materials(lecture, address));
        JsonArray captions = new JsonArray();
        if (lecture.has("transcript")) {
            JsonObject caption = message("languageCode", "en");
            caption.addProperty("url", address + "captions/" + lecture.get("id").getAsInt() + ".vtt");
            captions.add(caption);
        }
        entry.add("captions", captions);
        if (lecture.has("objectives")) entry.add("learningObjectives", lecture.get("objectives"));
        if (lecture.has("threeDModel")) entry.add("threeDModel", lecture.get("threeDModel"));
        return entry;
    }

    private JsonObject coursePage(JsonObject course, JsonObject user, String address) {
        JsonObject page = listedItem(course, "courses", user);
        int duration = 0, questions = 0, free = 0;
        JsonArray lectures = new JsonArray();
        boolean hasExam = false;
        for (JsonObject lecture : lecturesOf(course)) {
            hasExam |= lecture.has("quiz");
            duration += lecture.get("duration").getAsInt();
            questions += lecture.get("questions").getAsInt();
            free += lecture.has("free") && lecture.get("free").getAsBoolean() ? 1 : 0;
            lectures.add(withMedia(lecturePageEntry(lecture, user), lecture, address));
        }
        JsonObject details = new JsonObject();
        details.addProperty("lecturesCount", lectures.size());
        details.addProperty("lecturesDuration", duration);
        details.addProperty("questionsCount", questions);
        details.addProperty("freeLecturesCount", free);
        page.add("details", details);
        if (course.has("description")) page.add("description", course.get("description"));
        if (course.has("image")) page.add("images", message("large", course.get("image").getAsString()));
        page.add("progress", courseProgress(course, user));
        page.add("lectures", lectures);
        // A course has a final exam when its lectures have quiz questions.
        page.addProperty("hasExam", hasExam);
        return page;
    }

    private JsonObject courseProgress(JsonObject course, JsonObject user) {
        JsonObject progress = progressOf(lecturesOf(course), course.has("topic_reviews") ? course.get("topic_reviews").getAsInt() : 0, user);
        progress.addProperty("id", "c_" + course.get("id").getAsInt());
        return progress;
    }

    /** A lecture as the app's Realm Lecture reads it: uid, titles, length, access and progress. */
    private JsonObject lecturePageEntry(JsonObject lecture, JsonObject user) {
        JsonObject entry = realmEntry(lecture, "l_" + lecture.get("id").getAsInt());
        boolean free = lecture.has("free") && lecture.get("free").getAsBoolean();
        entry.add("duration", lecture.get("duration"));
        entry.addProperty("isFree", free);
        entry.addProperty("purchasableState", free ? "free-for-all" : "purchasable");
        if (lecture.has("image")) entry.add("image", lecture.get("image"));
        JsonObject details = new JsonObject();
        details.addProperty("lecturesCount", 1);
        details.add("lecturesDuration", lecture.get("duration"));
        details.add("questionsCount", lecture.get("questions"));
        entry.add("details", details);
        JsonObject progress = progressOf(List.of(lecture), 0, user);
        progress.addProperty("id", "l_" + lecture.get("id").getAsInt());
        entry.add("progress", progress);
        entry.add("notes", notes(lecture, user));
        entry.add("comments", comments(lecture));
        if (lecture.has("quiz")) entry.add("questions", quiz(lecture, user));
        return entry;
    }

    /**
     * Saves a quiz's answers, {"questions": [ { "id": 9101, "answers": [2], "confidenceLevel": "n" (knew it), "e" (not
     * sure) or "h" (wrong), "time": <epoch s> } ]}: a question answered right with "n" is memorized, any other is due.
     * Answers how the user's memorized and due questions changed, and when each question comes back; null when a
     * question is not known.
     */
    private JsonObject savedAnswers(Request request) {
        JsonArray items = new JsonArray(), summary = new JsonArray();
        for (JsonElement each : JsonParser.parseString(request.fields.getOrDefault("questions", "[]")).getAsJsonArray()) {
            JsonObject given = each.getAsJsonObject();
            JsonObject question = quizQuestion(given.get("id").getAsInt());
            if (question == null) return null;
            int state = answeredRight(given) && "n".equals(given.get("confidenceLevel").getAsString()) ? 1 : 0;
            int before = answerState(question, request.user);
            data.getAsJsonArray("quizAnswers").forEach(a -> { if (a.getAsJsonObject().get("question").equals(question.get("id"))
                    && a.getAsJsonObject().get("user").equals(request.user.get("UID"))) {
                a.getAsJsonObject().addProperty("timesCorrect", state == 1 && a.getAsJsonObject().has("timesCorrect") ? a.getAsJsonObject().get("timesCorrect").getAsInt() + 1 : state);
                a.getAsJsonObject().addProperty("state", state);
                a.getAsJsonObject().add("time", given.get("time"));
            } });
            if (before == -1) {
                JsonObject stored = new JsonObject();
                stored.add("user", request.user.get("UID"));
                stored.add("question", question.get("id"));
                stored.addProperty("state", state);
                stored.addProperty("timesCorrect", state);
                stored.add("time", given.get("time"));
                data.getAsJsonArray("quizAnswers").add(stored);
            }
            JsonObject stats = new JsonObject(), item = new JsonObject(), next = new JsonObject();
            stats.addProperty("correct", (state == 1 ? 1 : 0) - (before == 1 ? 1 : 0));
            stats.addProperty("wrong", (state == 0 ? 1 : 0) - (before == 0 ? 1 : 0));
            item.add("stats", stats);
            items.add(item);
            next.addProperty("nextRepetitionInterval", state == 1 ? "7 days" : "1 day");
            summary.add(next);
        }
        JsonObject answer = new JsonObject(), itemsOf = new JsonObject(), summaryOf = new JsonObject();
        itemsOf.add("items", items);
        summaryOf.add("questions", summary);
        answer.add("data", itemsOf);
        answer.add("summary", summaryOf);
        return answer;
    }

    /**
     * The quiz questions, for the user, of the scope the request's path names ("quiz/overview/lecture/1011.json"), but
     * those the user took out of the deck, which are no longer repeated.
     */
    private JsonArray scopeQuestions(Request request) {
        String[] path = request.exchange.getRequestURI().getPath().replace(".json", "").split("/");
        return scopeQuestions(path[path.length - 2], Integer.parseInt(path[path.length - 1]), request);
    }

    /**
     * The quiz questions, for the user, of the scope: "spaced-repetition" (all), "lecture", "course" or "phase" with the
     * id, "bookmarks" (the user's list with the id: its courses' and lectures'), or "search" (those whose title holds the
     * query's "term"); but those the user took out of the deck.
     */
    private JsonArray scopeQuestions(String scope, int id, Request request) {
        String term = request.fields.getOrDefault("term", "").toLowerCase(Locale.ROOT);
        JsonArray questions = new JsonArray();
        for (JsonObject course : members("courses")) {
            for (JsonObject lecture : lecturesOf(course)) {
                if (!scope.equals("spaced-repetition") && !scope.equals("search") && !(scope.equals("lecture") && lecture.get("id").getAsInt() == id)
                        && !(scope.equals("course") && course.get("id").getAsInt() == id) && !(scope.equals("phase") && course.get("phase").getAsInt() == id)
                        && !(scope.equals("bookmarks") && inList(id, course, lecture, request.user))) continue;
                for (JsonElement question : quiz(lecture, request.user)) {
                    if (scope.equals("search") && !question.getAsJsonObject().get("title").getAsString().toLowerCase(Locale.ROOT).contains(term)) continue;
                    boolean removed = false;
                    for (JsonObject removal : ofUser("deckRemovals", request.user)) removed |= removal.get("question").equals(question.getAsJsonObject().get("id"));
                    if (!removed) questions.add(question);
                }
            }
        }
        return questions;
    }

    /** Whether the user's bookmark list with the id holds the course or the lecture. */
    private boolean inList(int id, JsonObject course, JsonObject lecture, JsonObject user) {
        for (JsonObject list : ofUser("bookmarkLists", user)) {
            if (list.get("id").getAsInt() == id && (list.getAsJsonArray("courses").contains(course.get("id")) || list.getAsJsonArray("lectures").contains(lecture.get("id")))) return true;
        }
        return false;
    }

    /** The user's answers of the deck of the topic in the path (0: the whole deck, else a phase's courses). */
    private List<JsonObject> deck(Request request) {
        int topic = pathNumber(request);
        List<JsonObject> deck = new ArrayList<>();
        for (JsonElement question : scopeQuestions(topic == 0 ? "spaced-repetition" : "phase", topic, request)) {
            for (JsonObject answered : ofUser("quizAnswers", request.user)) {
                if (answered.get("question").equals(question.getAsJsonObject().get("id"))) deck.add(answered);
            }
        }
        return deck;
    }

    /** Whether the given answer ({"id": 9101, "answers": [2]}) picks exactly the question's right answers. */
    private boolean answeredRight(JsonObject given) {
        JsonObject question = quizQuestion(given.get("id").getAsInt());
        Set<Integer> right = new HashSet<>(), chosen = new HashSet<>();
        question.getAsJsonArray("answers").forEach(a -> { if (a.getAsJsonObject().get("correct").getAsBoolean()) right.add(a.getAsJsonObject().get("id").getAsInt()); });
        given.getAsJsonArray("answers").forEach(a -> chosen.add(a.getAsInt()));
        return right.equals(chosen);
    }

    /** The course whose normalized title the request's path names ("course/exam/<title>.json"), or null. */
    private JsonObject courseByTitle(Request request) {
        String title = request.exchange.getRequestURI().getPath().replaceAll(".*/(course/(exam|questions)|exam)/", "").replaceAll("(/save-answers)?\\.json$", "");
        for (JsonObject course : members("courses")) {
            if (title.equals(course.get("normalized_title").getAsString())) return course;
        }
        return null;
    }

    /** The share of right answers, in percent, that passes the course's final exam. */
    private static int examThreshold(JsonObject course) {
        return course.has("examThreshold") ? course.get("examThreshold").getAsInt() : 60;
    }

    /** The lecture's quiz, each question with its lecture and where it stands for the user ("userAnswerState"). */
    private JsonArray quiz(JsonObject lecture, JsonObject user) {
        JsonArray quiz = new JsonArray();
        if (!lecture.has("quiz")) return quiz;
        for (JsonElement each : lecture.getAsJsonArray("quiz")) {
            JsonObject question = each.getAsJsonObject().deepCopy();
            question.addProperty("userAnswerState", answerState(each.getAsJsonObject(), user));
            question.add("lectureId", lecture.get("id"));
            quiz.add(question);
        }
        return quiz;
    }

    /** Where the quiz question stands for the user: 1 memorized, 0 due, -1 open. */
    private int answerState(JsonObject question, JsonObject user) {
        for (JsonObject answered : ofUser("quizAnswers", user)) {
            if (answered.get("question").equals(question.get("id"))) return answered.get("state").getAsInt();
        }
        return -1;
    }

    /** The seed's quiz question with the id, or null. */
    private JsonObject quizQuestion(int id) {
        for (JsonObject course : members("courses")) {
            for (JsonObject lecture : lecturesOf(course)) {
                if (!lecture.has("quiz")) continue;
                for (JsonElement question : lecture.getAsJsonArray("quiz")) {
                    if (question.getAsJsonObject().get("id").getAsInt() == id) return question.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The user's notes of the lecture. */
    private JsonArray notes(JsonObject lecture, JsonObject user) {
        JsonArray notes = new JsonArray();
        for (JsonObject note : ofUser("notes", user)) {
            if (note.get("lecture").equals(lecture.get("id"))) notes.add(withoutOwner(note));
        }
        return notes;
    }

    /** An assigned test as the lobby's ExamAssignment reads it, from the assignment and the seed's test. */
    private void testAssignment(Request request) throws IOException {
        int id = pathNumber(request);
        for (JsonObject assignment : ofUser("assignments", request.user)) {
            JsonObject reference = assignment.getAsJsonArray("content").get(0).getAsJsonObject();
            if (assignment.get("user_assignment_id").getAsInt() != id || !reference.get("type").getAsString().startsWith("qbank_")) continue;
            JsonObject test = byId("tests", reference.get("id").getAsInt());
            JsonObject assigner = assignment.getAsJsonObject("assigner");
            JsonObject exam = message("title", test.get("title").getAsString());
            exam.add("due_date", assignment.get("due_date"));
            exam.add("test_id", test.get("id"));
            exam.addProperty("is_time_mode", test.get("time_limit").getAsInt() > 0);
            exam.add("time_limit", test.get("time_limit"));
            exam.addProperty("is_results_hidden", false);
            exam.addProperty("is_exam", reference.get("type").getAsString().equals("qbank_exam"));
            exam.add("is_single_attempt", test.get("single_attempt"));
            exam.addProperty("is_tutor_mode", false);
            exam.addProperty("is_pause_allowed", !test.get("single_attempt").getAsBoolean());
            exam.add("start_date", test.get("start_date"));
            exam.add("end_date", test.get("end_date"));
            exam.add("type", reference.get("type"));
            exam.addProperty("status", "not-started");
            exam.addProperty("available_attempts", test.get("single_attempt").getAsBoolean() ? 1 : 3);
            exam.addProperty("can_resume", false);
            exam.addProperty("last_attempt_id", 0);
            exam.addProperty("assigner_name", assigner.get("first_name").getAsString() + " " + assigner.get("last_name").getAsString());
            exam.add("questions_count", test.get("questions"));
            JsonObject links = new JsonObject();
            for (String link : new String[] {"start", "restart", "resume", "review", "results"}) links.addProperty(link, "");
            links.addProperty("start", address(request) + "qbank/test/" + test.get("id").getAsInt());
            exam.add("links", links);
            exam.addProperty("action", "start");
            answer(request, 200, exam);
            return;
        }
        answer(request, 404, message("error", "No such assigned test."));
    }

    /** Where the user left the course: the latest lecture of it the user watched. */
    private void lastPosition(Request request) throws IOException {
        JsonObject course = byId("courses", pathNumber(request));
        JsonObject last = null;
        for (JsonObject visit : ofUser("recentLectures", request.user)) {
            if (course != null && courseOf(visit.get("lecture").getAsInt()) == course
                    && (last == null || visit.get("visited").getAsString().compareTo(last.get("visited").getAsString()) > 0)) last = visit;
        }
        if (last == null) {
            answer(request, 404, message("error", "The course has not been started."));
            return;
        }
        JsonObject lecture = lecture(last.get("lecture").getAsInt());
        JsonObject position = message("id", "l_" + lecture.get("id").getAsInt());
        position.add("seconds", last.get("resume_second"));
        position.add("title", lecture.get("title"));
        JsonObject answer = message("uid", String.valueOf(course.get("id").getAsInt()));
        answer.add("lastPosition", position);
        answer(request, 200, answer);
    }

    /** The seed's object of the member with the uid, or null. */
    private JsonObject byUid(String member, int uid) {
        for (JsonObject object : members(member)) {
            if (object.get("uid").getAsInt() == uid) return object;
        }
        return null;
    }

    /** The object of the member with the uid when the request's user owns it (its owner field is the user's UID); else
     *  answers 404 or 403 and gives null. */
    private JsonObject owned(String member, String owner, int uid, Request request) throws IOException {
        JsonObject object = byUid(member, uid);
        if (object == null) answer(request, 404, message("error", "Not found."));
        else if (!object.get(owner).getAsString().equals(request.user.get("UID").getAsString())) answer(request, 403, message("error", "Not yours."));
        else return object;
        return null;
    }

    /** The next free uid of the member's objects, above the base. */
    private int nextUid(String member, int base) {
        int uid = base;
        for (JsonObject object : members(member)) uid = Math.max(uid, object.get("uid").getAsInt());
        return uid + 1;
    }

    /** A comment of the request's user on the lecture, a reply when it has a parent, kept with the others. */
    private JsonObject newComment(Request request, JsonElement lecture, JsonElement parent) {
        JsonObject comment = new JsonObject();
        comment.add("lecture", lecture);
        if (parent != null) comment.add("parent", parent);
        comment.addProperty("uid", nextUid("comments", 600));
        comment.add("authorUid", request.user.get("UID"));
        comment.addProperty("authorNames", request.user.has("Name") ? request.user.get("Name").getAsString() : request.user.get("Username").getAsString());
        comment.addProperty("content", request.fields.getOrDefault("content", ""));
        comment.addProperty("createdAt", Instant.now().getEpochSecond());
        data.getAsJsonArray("comments").add(comment);
        return comment;
    }

    /** The lecture's learning materials as the app's LearnMaterial reads them, each with the address it is fetched from. */
    private JsonArray materials(JsonObject lecture, String address) {
        JsonArray materials = new JsonArray();
        if (!lecture.has("materials")) return materials;
        for (JsonElement element : lecture.getAsJsonArray("materials")) {
            JsonObject material = element.getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.addProperty("uid", "dlm_" + material.get("id").getAsInt());
            entry.add("name", material.get("name"));
            entry.addProperty("downloadUrl", address + "dlms/" + material.get("id").getAsInt());
            try {
                entry.addProperty("size", Files.size(Paths.get(material.get("file").getAsString())) / 1024.0);
            } catch (IOException e) {
                entry.addProperty("size", 0);
            }
            entry.addProperty("sizeMetric", "KB");
            materials.add(entry);
        }
        return materials;
    }

    /** The learning material with the id, of any lecture, or null. */
    private JsonObject material(int id) {
        for (JsonObject course : members("courses")) {
            for (JsonObject lecture : lecturesOf(course)) {
                if (!lecture.has("materials")) continue;
                for (JsonElement material : lecture.getAsJsonArray("materials")) {
                    if (material.getAsJsonObject().get("id").getAsInt() == id) return material.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The lecture's discussion: its comments, each with its replies. */
    private JsonArray comments(JsonObject lecture) {
        JsonArray comments = new JsonArray();
        for (JsonObject comment : members("comments")) {
            if (comment.get("lecture").equals(lecture.get("id")) && !comment.has("parent")) comments.add(withReplies(comment));
        }
        return comments;
    }

    /** A comment as the app's Comment reads it, with its replies. */
    private JsonObject withReplies(JsonObject comment) {
        JsonObject copy = comment.deepCopy();
        copy.remove("lecture");
        copy.remove("parent");
        JsonArray replies = new JsonArray();
        for (JsonObject reply : members("comments")) {
            if (reply.has("parent") && reply.get("parent").equals(comment.get("uid"))) replies.add(withReplies(reply));
        }
        copy.add("replies", replies);
        return copy;
    }

    private JsonObject commentAnswer(JsonObject comment) {
        JsonObject answer = new JsonObject();
        answer.add("comment", withReplies(comment));
        return answer;
    }

    /** A user's note as the app's Note reads it: without the user and lecture it belongs to, keyed by its uid. */
    private static JsonObject withoutOwner(JsonObject note) {
        JsonObject copy = note.deepCopy();
        copy.remove("user");
        copy.remove("lecture");
        if (copy.has("uid")) copy.addProperty("id", copy.get("uid").getAsString());
        return copy;
    }

    /** A cue time as WebVTT writes it: 00:01:35.500. */
    private static String cueTime(double seconds) {
        long millis = Math.round(seconds * 1000);
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", millis / 3_600_000, millis / 60_000 % 60, millis / 1000 % 60, millis % 1000);
    }

    /** This server's address as the request reached it, ending in "/". */
    private String address(Request request) {
        return "http://" + request.exchange.getRequestHeaders().getFirst("Host") + basePath;
    }

    /** The number in the request's path, each route's paths having one ("courses-by-phase/0.json" gives 0). */
    private static int pathNumber(Request request) {
        Matcher matcher = Pattern.compile("(\\d+)").matcher(request.exchange.getRequestURI().getPath());
        matcher.find();
        return Integer.parseInt(matcher.group(1));
    }

    /** Every value of a query parameter that may repeat ("lectures[]=5&lectures[]=7"), which fields keeps one of. */
    private static List<String> queryValues(Request request, String name) {
        List<String> values = new ArrayList<>();
        String query = request.exchange.getRequestURI().getRawQuery();
        if (query == null) return values;
        for (String pair : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2 && URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8).equals(name)) {
                values.add(URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    /**
     * The request's fields: a form body, a JSON object body (its plain members, and those of a member object as
     * "object.member", a JSON null there as null: {"data": {"dueDate": null}}; a member array as its JSON text), and
     * the query.
     */
    private static Map<String, String> fields(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        addForm(fields, exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json") && body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> member : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                if (member.getValue().isJsonPrimitive()) fields.put(member.getKey(), member.getValue().getAsString());
                if (member.getValue().isJsonArray()) fields.put(member.getKey(), member.getValue().toString());
                if (!member.getValue().isJsonObject()) continue;
                for (Map.Entry<String, JsonElement> inner : member.getValue().getAsJsonObject().entrySet()) {
                    JsonElement value = inner.getValue();
                    if (value.isJsonPrimitive() || value.isJsonNull()) {
                        fields.put(member.getKey() + "." + inner.getKey(), value.isJsonNull() ? null : value.getAsString());
                    }
                }
            }
        } else {
            addForm(fields, body);
        }
        return fields;
    }

    private static void addForm(Map<String, String> fields, String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            fields.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static JsonObject message(String key, String text) {
        JsonObject message = new JsonObject();
        message.addProperty(key, text);
        return message;
    }

    private static JsonObject message(String key, JsonElement value) {
        JsonObject message = new JsonObject();
        message.add(key, value);
        return message;
    }

    private static void answer(Request request, int status, JsonElement body) throws IOException {
        send(request, status, "application/json; charset=utf-8", new Gson().toJson(body));
    }

    private static void page(Request request, int status, String body) throws IOException {
        send(request, status, "text/html; charset=utf-8", "<html><body>" + body + "</body></html>");
    }

    private static void send(Request request, int status, String type, String body) throws IOException {
        send(request, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(Request request, int status, String type, byte[] bytes) throws IOException {
        request.exchange.getResponseHeaders().set("Content-Type", type);
        // One request a connection: a stopped server leaves the client no open connection to wait on.
        request.exchange.getResponseHeaders().set("Connection", "close");
        request.exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = request.exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
