/*
 * Gson fills these three nested objects from the performance JSON, binding each field by its
 * SerializedName key. Only getters are exposed, so callers read values exactly as parsed. A key
 * that is absent leaves an int at 0, the boolean at false and an object field at null. Callers
 * therefore need null checks on getCategory, getFlag and getStats before reading into them.
 */
package de.selvivo.android.app.core.data.home.qbank;

import com.google.gson.annotations.SerializedName;

/**
 * The user's qbank performance as answered by "sc/performance/qbank": the qbank (category) it is
 * for, the partial-scoring flag and the counts and percentages of the answers.
 */
public class QbankPerformance {

    /**
     * Null when the answer has no "category" object.
     */
    @SerializedName("category")
    private Category category;

    @SerializedName("flag")
    private Flag flag;

    @SerializedName("stats")
    private Stats stats;

    public Category getCategory() {
        return this.category;
    }

    public Flag getFlag() {
        return this.flag;
    }

    public Stats getStats() {
        return this.stats;
    }

    public static class Category {

        /**
         * Null when "title" is missing; nothing here supplies a fallback.
         */
        @SerializedName("title")
        private String title;

        public String getTitle() {
            return this.title;
        }
    }

    /** Whether partial scoring (the overall score) is switched on for this qbank. */
    public static class Flag {

        /**
         * A missing "enabled" key reads as false, the same as an explicit false.
         */
        @SerializedName("enabled")
        private boolean enabled;

        public boolean getEnabled() {
            return this.enabled;
        }
    }

    /**
     * Every statistic is an int, so Gson fails the whole parse on a fractional value such as 42.5
     * for any of these keys rather than rounding it.
     */
    public static class Stats {

        /**
         * Percentages are stored as sent. Nothing here derives one from the counts, so
         * percent_correct is never recomputed from correct and answered_count.
         */
        @SerializedName("percent_correct")
        private int percentCorrect;

        @SerializedName("answered_count")
        private int answeredCount;

        @SerializedName("total")
        private int total;

        @SerializedName("peers_percent")
        private int peersPercent;

        @SerializedName("used_count")
        private int usedCount;

        @SerializedName("correct")
        private int correct;

        /**
         * Kept apart from correct; the two counts are not added together anywhere in this class.
         */
        @SerializedName("correct_with_ai")
        private int correctWithAi;

        @SerializedName("answered_total")
        private int answeredTotal;

        @SerializedName("questions_total")
        private int questionsTotal;

        @SerializedName("your_accuracy")
        private int yourAccuracy;

        @SerializedName("peers_accuracy")
        private int peersAccuracy;

        @SerializedName("total_count")
        private int totalCount;

        @SerializedName("progress_percent")
        private int progressPercent;

        @SerializedName("correct_count")
        private int correctCount;

        /**
         * score_percent and extra_score_percent are separate keys, read independently, just like
         * points and extra_points below.
         */
        @SerializedName("score_percent")
        private int scorePercent;

        @SerializedName("extra_score_percent")
        private int extraScorePercent;

        @SerializedName("points")
        private int points;

        @SerializedName("extra_points")
        private int extraPoints;

        @SerializedName("max_points")
        private int maxPoints;

        /**
         * Each getter returns the parsed field unchanged, which is 0 when the key was absent.
         */
        public int getPercentCorrect() {
            return this.percentCorrect;
        }

        public int getAnsweredCount() {
            return this.answeredCount;
        }

        public int getTotal() {
            return this.total;
        }

        public int getPeersPercent() {
            return this.peersPercent;
        }

        public int getUsedCount() {
            return this.usedCount;
        }

        public int getCorrect() {
            return this.correct;
        }

        public int getCorrectWithAi() {
            return this.correctWithAi;
        }

        public int getAnsweredTotal() {
            return this.answeredTotal;
        }

        public int getQuestionsTotal() {
            return this.questionsTotal;
        }

        public int getYourAccuracy() {
            return this.yourAccuracy;
        }

        public int getPeersAccuracy() {
            return this.peersAccuracy;
        }

        public int getTotalCount() {
            return this.totalCount;
        }

        public int getProgressPercent() {
            return this.progressPercent;
        }

        public int getCorrectCount() {
            return this.correctCount;
        }

        public int getScorePercent() {
            return this.scorePercent;
        }

        public int getExtraScorePercent() {
            return this.extraScorePercent;
        }

        public int getPoints() {
            return this.points;
        }

        public int getExtraPoints() {
            return this.extraPoints;
        }

        public int getMaxPoints() {
            return this.maxPoints;
        }
    }
}
