/*
 * Gson model for one category entry. It holds a top-level id and type, a content object with name,
 * slug, description, flags, image URL and links, nested details with lecture and question counts,
 * and a progress object. The classes only hold parsed values, apart from one derived check,
 * Link.hasQbankButton, which tells whether any of four action links is set. Keys missing from the
 * JSON leave fields at Java defaults: 0, false or null.
 */
package de.selvivo.android.module.qbank.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class CategoryItem {

    @SerializedName("id")
    private int id;

    /**
     * The type is kept as a raw int, and nothing in this class interprets its values.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("content")
    private CategoryContent content;

    /**
     * This is null when the JSON has no progress key, so getProgress can return null.
     */
    @SerializedName("progress")
    private CourseProgress progress;

    /**
     * Non-static inner class that Gson fills from the details object. Its counts default to 0 when
     * their keys are absent, and its strings and list default to null.
     */
    public final class CategoryDetails {

        @SerializedName("lectures_count")
        private int lecturesCount;

        @SerializedName("free_lectures_count")
        private int freeLecturesCount;

        @SerializedName("lectures_duration")
        private int lecturesDuration;

        @SerializedName("questions_count")
        private int questionsCount;

        @SerializedName("free_questions_count")
        private int freeQuestionsCount;

        @SerializedName("articles_count")
        private int articlesCount;

        @SerializedName("instructional_text")
        private String instructionalText;

        /**
         * Here links is a list of Link objects, whereas CategoryContent.links is a single Link.
         * The two share a key name but differ in shape.
         */
        @SerializedName("links")
        private ArrayList<Link> links;

        public final String getInstructionalText() {
            return this.instructionalText;
        }

        public final int getLecturesCount() {
            return this.lecturesCount;
        }

        public final int getLecturesDuration() {
            return this.lecturesDuration;
        }

        public final ArrayList<Link> getLinks() {
            return this.links;
        }

        public final int getQuestionsCount() {
            return this.questionsCount;
        }
    }

    public final class CategoryContent {

        @SerializedName("id")
        private int id;

        /**
         * Gson fills name from the name key or, if that is missing, from title. If both keys
         * appear, the one read last wins.
         */
        @SerializedName(value = "name", alternate = {"title"})
        private String name;

        @SerializedName("slug")
        private String slug;

        @SerializedName("description")
        private String description;

        @SerializedName("details")
        private CategoryDetails details;

        @SerializedName("mode")
        private String mode;

        @SerializedName("timeLimit")
        private int timeLimit;

        /**
         * The JSON key isPaid maps to the field paid, which is exposed through isPaid().
         */
        @SerializedName("isPaid")
        private boolean paid;

        @SerializedName("imageUrl")
        private String imageUrl;

        @SerializedName("subjects")
        private String subjects;

        @SerializedName("systems")
        private String systems;

        @SerializedName("canResume")
        private boolean canResume;

        /**
         * This is 0 when the key is missing. It is parsed independently of canResume, so the two
         * are not checked against each other.
         */
        @SerializedName("lastAttemptId")
        private int lastAttemptId;

        /**
         * A single Link object, not a list as in CategoryDetails.
         */
        @SerializedName("links")
        private CategoryItem.Link links;

        /**
         * This is null when the JSON has no bookReferences key, while an empty JSON array gives an
         * empty list.
         */
        @SerializedName("bookReferences")
        private List<String> bookReferences;

        public final List<String> getBookReferences() {
            return this.bookReferences;
        }

        public final CategoryItem.Link getLinks() {
            return this.links;
        }

        public final String getDescription() {
            return this.description;
        }

        public final CategoryDetails getDetails() {
            return this.details;
        }

        public final String getImageUrl() {
            return this.imageUrl;
        }

        public final int getLastAttemptId() {
            return this.lastAttemptId;
        }

        public final String getMode() {
            return this.mode;
        }

        public final String getName() {
            return this.name;
        }

        public final String getSlug() {
            return this.slug;
        }

        public final int getId() {
            return this.id;
        }

        public final boolean canResume() {
            return this.canResume;
        }

        public final boolean isPaid() {
            return this.paid;
        }
    }

    /**
     * Holds one string per attempt action (start, restart, resume, review, results) plus a generic
     * url and text. Unlike the other nested classes, its getters are not final and it has setters,
     * so url and text can be changed after parsing. It implements Serializable.
     */
    public class Link implements Serializable {

        @SerializedName("start")
        private String start;

        @SerializedName("restart")
        private String restart;

        @SerializedName("resume")
        private String resume;

        @SerializedName("review")
        private String review;

        @SerializedName("results")
        private String results;

        @SerializedName("url")
        private String url;

        @SerializedName("text")
        private String text;

        public String getRestart() {
            return this.restart;
        }

        public String getResults() {
            return this.results;
        }

        public String getResume() {
            return this.resume;
        }

        public String getReview() {
            return this.review;
        }

        public String getStart() {
            return this.start;
        }

        public String getText() {
            return this.text;
        }

        public String getUrl() {
            return this.url;
        }

        /**
         * Setters exist only for text and url; the action links can be set only by parsing.
         */
        public void setText(String str) {
            this.text = str;
        }

        public void setUrl(String str) {
            this.url = str;
        }

        /**
         * TextUtils.isEmpty treats both null and an empty string as empty, so any non-empty value
         * among restart, results, review or resume makes this true. For example, restart null,
         * results empty and review set gives true. A link with only start, url or text set gives
         * false, because those three are not checked.
         */
        public boolean hasQbankButton() {
            return (!TextUtils.isEmpty(this.restart)) || (!TextUtils.isEmpty(this.results)) || (!TextUtils.isEmpty(this.review)) || (!TextUtils.isEmpty(this.resume));
        }
    }

    public final CategoryContent getContent() {
        return this.content;
    }

    public final CourseProgress getProgress() {
        return this.progress;
    }

    public final int getType() {
        return this.type;
    }
}
