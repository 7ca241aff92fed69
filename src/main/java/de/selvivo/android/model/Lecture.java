/*
 * Models a lecture as an object that Realm persists and Gson fills from JSON, holding catalogue
 * data, media content, captions, chapters, quiz questions, user notes and comments, and local
 * download bookkeeping. An incoming Lecture is merged into the stored one through
 * update/updateNotNull. That merge must run inside a Realm write transaction, because it copies
 * nested objects into the database and deletes the ones they replace. Download state is kept as an
 * int code and purchasable state as a string code, and both are converted back on read. Navigation
 * helpers reach the parent course through a Realm backlink and return detached copies of sibling
 * lectures, while the realmGet$/realmSet$ pairs expose each persisted field to the Realm proxy
 * interface.
 */
package de.selvivo.android.model;

import android.content.Context;
import android.util.Log;

import de.selvivo.android.app.core.download.DownloadState;
import de.selvivo.android.hew.R;
import de.selvivo.android.service.response.ResponseStatusCode;

import com.google.gson.annotations.SerializedName;

import app.core2.FileUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.de_selvivo_android_model_LectureRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Lecture extends RealmObject implements de_selvivo_android_model_LectureRealmProxyInterface {

    @SerializedName("image")
    private String  image;

    @SerializedName("normalizedTitle")
    private String  normalizedTitle;

    @SerializedName("order")
    private int order;

    @SerializedName("sellableInCourseOnly")
    protected boolean sellableInCourseOnly;

    @SerializedName("rating")
    private Rating rating;

    @SerializedName("dlms")
    private RealmList<LearnMaterial> learnMaterials;

    /**
     * Gson accepts either a "uid" or an "id" key for this value. As the Realm primary key, it is
     * what copyToRealmOrUpdate and getLecture match stored lectures on.
     */
    @SerializedName(value = "uid", alternate = "id")
    @PrimaryKey
    private String uId;

    @SerializedName("title")
    private String title;

    @SerializedName("author")
    private String author;

    @SerializedName("isFree")
    private boolean    isFree;

    @SerializedName("price")
    private String price;

    private boolean isStartrable;

    private int     downloadQueueId;

    private long    lastDownloadId;

    @SerializedName("has_video")
    private boolean hasVideo;

    @SerializedName("showBuy")
    private boolean showBuy;

    public void setHasVideo(boolean hasVideo){
        this.hasVideo = hasVideo;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    private boolean isBookmarked;

    /**
     * Realm fills this backlink with every Bookmark whose lecture field points here. It is
     * populated only on managed instances, and the constructors set it to null.
     */
    @LinkingObjects(value = "lecture")
    private RealmResults<Bookmark> bookmarks;

    @SerializedName("fileSize")
    private int fileSize;

    /**
     * Backlink to the courses whose lectures list contains this lecture; getParent reads only the
     * first entry.
     */
    @LinkingObjects(value = "lectures")
    private RealmResults<Course> parents;

    @SerializedName("productId")
    private String productId;

    @SerializedName("details")
    private CourseDetails details;

    @SerializedName("learnProgress")
    private CourseLearnProgress courseLearnProgress;

    @SerializedName("times")
    private Times times;

    @SerializedName("content")
    private LectureContent lectureContent;

    // downloaded lecture
    private int downloadState;
    private String localFileName;
    private String localVtt;

    @SerializedName("captions")
    private RealmList<Caption> captions;

    @SerializedName("chapters")
    private RealmList<Chapter> chapters;

    @SerializedName("questions")
    protected RealmList<Question> questions;

    @SerializedName("notes")
    private RealmList<Note> notes;

    @SerializedName("comments")
    private RealmList<Comment> comments;

    @SerializedName("relation")
    private Relation relation;

    @SerializedName("purchasableState")
    private String purchasableState;

    @SerializedName("vtt")
    private String  vtt;

    @SerializedName("duration")
    private int duration;

    private RealmList<TopicReview> topicReviews;

    @SerializedName("threeDModel") private ThreeDModel threeDModel;

    private Assignment assignment;

    private RealmList<String> parentIds;

    /**
     * Transient, so Gson skips it and Realm does not persist it. It only carries the status code
     * handed to the second constructor or to setRequestStatusCode.
     */
    private transient ResponseStatusCode requestStatusCode;


    /**
     * Sets defaults for a new instance: empty details, progress and relation objects, hasVideo
     * true, and an empty topic review list. The two backlink fields are nulled because Realm fills
     * them only for managed objects.
     */
    public Lecture() {
        super();
        // On a Realm proxy, the object context is injected before any field is touched by the
        // setters below.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setDetails(new CourseDetails());
        realmSet$parents(null);
        setProgress(new Progress());
        setRelation(new Relation());
        // The true default matters to updateNotNull, which only ever copies a false value, so a
        // JSON object without "has_video" leaves the stored flag alone.
        setHasVideo(true);
        realmSet$topicReviews(new RealmList<>());
        realmSet$bookmarks(null);
    }

    /**
     * Applies the same defaults as the no-argument constructor and also records the given request
     * status code.
     */
    public Lecture(ResponseStatusCode requestStatusCode) {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setDetails(new CourseDetails());
        realmSet$parents(null);
        setProgress(new Progress());
        setRelation(new Relation());
        setHasVideo(true);
        realmSet$topicReviews(new RealmList<>());
        realmSet$bookmarks(null);

        this.requestStatusCode = requestStatusCode;
    }

    /**
     * Turns a numeric lecture id into the key form, e.g. 42 becomes "l_42".
     */
    public static String getLuid(int uid) {
        return getLuid(String.valueOf(uid));
    }

    /**
     * Prefixes "l_" unless the id already contains a lowercase l anywhere, so "l_42" comes back
     * unchanged while "42" becomes "l_42". A null uid throws NullPointerException on contains.
     */
    public static String getLuid(String uid) {
        if (!uid.contains("l")) {
            uid = "l_" + uid;
        }
        return uid;
    }

    /**
     * Strips every non-digit from the key and parses what remains, e.g. "l_42" gives 42 and a null
     * key gives 0. A key with no digits leaves an empty string, and digits beyond the int range
     * overflow; both make parseInt throw NumberFormatException.
     */
    public int getUidLong() {
        return Integer.parseInt(uId != null ? uId.replaceAll("\\D+","") : "0");
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNormalizedTitle() {
        return normalizedTitle;
    }

    public void setNormalizedTitle(String normalizedTitle) {
        this.normalizedTitle = normalizedTitle;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getAuthor() {
        return author;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setThreeDModel(ThreeDModel threeDModel) {
        this.threeDModel = threeDModel;
    }

    /**
     * Returns the first course that lists this lecture, or null when the backlink is unset, as on
     * an unmanaged instance, or empty.
     */
    public Course getParent(){
        return parents != null && !parents.isEmpty() ? parents.first() : null;
    }

    public Assignment getAssignment() {
        return assignment;
    }

    public void setAssignment(Assignment assignment) {
        this.assignment = assignment;
    }

    public ThreeDModel getThreeDModel() {
        return threeDModel;
    }

    public Relation getRelation(){
        return relation;
    }

    public LectureContent getLectureContent(){
        return lectureContent;
    }

    public void setLectureContent(LectureContent lectureContent) {
        this.lectureContent = lectureContent;
    }

    public RealmList<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(RealmList<Question> questions) {
        this.questions = questions;
    }

    public long getLastDownloadId() {
        return lastDownloadId;
    }

    public void setLastDownloadId(long lastDownloadId) {
        this.lastDownloadId = lastDownloadId;
    }

    public void setDownloadQueueId(int downloadQueueId) {
        this.downloadQueueId = downloadQueueId;
    }

    public RealmList<Caption> getCaptions(){
        return captions;
    }

    /**
     * Builds the caption sources for playback and returns null when downloadAll is set. With
     * backOnline, every caption contributes its remote URL, even a null one. Otherwise only
     * captions with a stored local URI are included, so the result can be shorter than the caption
     * list.
     */
    public ArrayList<String> getCaptionsUriList(boolean backOnline, boolean downloadAll) {
        if(downloadAll) return null;

        ArrayList<String> uriList = new ArrayList<>();
        for (Caption caption : getCaptions()) {
            String url = backOnline ? caption.getUrl() : caption.getLocalUri() != null ? caption.getLocalUri() : null;

            if(!backOnline && url == null) continue;

            uriList.add(url);
        }
        return uriList;
    }

    public void setCaptions(RealmList<Caption> captions) {
        this.captions = captions;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public CourseLearnProgress getCourseLearnProgress() {
        return courseLearnProgress;
    }

    public void setCourseLearnProgress(CourseLearnProgress courseLearnProgress) {
        this.courseLearnProgress = courseLearnProgress;
    }

    public Progress getProgress(){
        return progress;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    private Progress progress;

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public Times getTimes() {
        return times;
    }

    public void setTimes(Times times) {
        this.times = times;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        isBookmarked = bookmarked;
    }

    public RealmList<LearningObjective> getLearningObjectives() {
        return learningObjectives;
    }

    public void setLearningObjectives(RealmList<LearningObjective> learningObjectives) {
        this.learningObjectives = learningObjectives;
    }

    private RealmList<LearningObjective> learningObjectives;

    public RealmList<Chapter> getChapters() {
        return chapters;
    }

    public void setChapters(RealmList<Chapter> chapters) {
        this.chapters = chapters;
    }

    public CourseDetails getDetails() {
        return details;
    }

    public void setDetails(CourseDetails details) {
        this.details = details;
    }

    public RealmList<Note> getNotes(){
        return notes;
    }

    /**
     * Returns a new list of the notes not flagged for deletion, newest first by creation time. The
     * Realm list itself is not changed, so flagged notes stay in it.
     */
    public List<Note> getNotesList(){
        ArrayList<Note> notesList = new ArrayList<>();

        for(Note note : notes){
            if(!note.isForDeletion()) notesList.add(note);
        }
        // The comparator compares o2 against o1 to sort in descending order, e.g. notes created at
        // 100 and 200 come out as 200, then 100.
        Collections.sort(notesList, (o1, o2) -> new Date(o2.getCreatedAt()).compareTo(new Date(o1.getCreatedAt())));
        return notesList;
    }

    public void setNotes(RealmList<Note> notes) {
        this.notes = notes;
    }

    public RealmList<Comment> getComments(){
        return comments;
    }

    /**
     * Same filtering and newest-first ordering as getNotesList, applied to comments; the stored
     * list is left as it is.
     */
    public List<Comment> getCommentsList(){
        ArrayList<Comment> commentsList = new ArrayList<>();

        for(Comment comment : comments){
            if(!comment.isForDeletion()) commentsList.add(comment);
        }
        Collections.sort(commentsList, (o1, o2) -> new Date(o2.getCreatedAt()).compareTo(new Date(o1.getCreatedAt())));
        return commentsList;
    }

    public void setComments(RealmList<Comment> comments) {
        this.comments = comments;
    }

    public void setRelation(Relation relation) {
        this.relation = relation;
    }

    /**
     * Persists only the state's code string; getPurchasableState turns it back into the enum
     * through valueFor.
     */
    public void savePurchasableState(PurchasableState purchasableState){
        this.purchasableState = purchasableState.getPurchasableStateCode();
    }

    /**
     * Null when no state has been stored yet.
     */
    public PurchasableState getPurchasableState() {
        return purchasableState != null ? PurchasableState.valueFor(purchasableState) : null;
    }

    public Rating getRating() {
        return rating;
    }

    public void setRating(Rating rating) {
        this.rating = rating;
    }

    public RealmList<LearnMaterial> getLearnMaterials() {
        return learnMaterials;
    }

    public void setLearnMaterials(RealmList<LearnMaterial> learnMaterials) {
        this.learnMaterials = learnMaterials;
    }

    /**
     * Stores the state as its int code in the persisted field, which getDownloadState and
     * isDownloaded read back through valueFor.
     */
    public void saveDownloadState(DownloadState downloadState){
        this.downloadState = downloadState.getDownloadStateCode();
    }

    public DownloadState getDownloadState(){
        return DownloadState.valueFor(downloadState);
    }

    /**
     * Returns the absolute path of the downloaded media file, or null. A path is returned only if
     * the state is COMPLETED, a user is given, and a file exists at the path built from the user
     * id, lecture id and normalized title. A COMPLETED state whose file is gone from disk still
     * yields null.
     */
    public String getDownloadedMedia(Context context, User currentUser){
        String dlFilepath = null;
        if(getDownloadState() == DownloadState.COMPLETED && currentUser != null){
            File downloadFile = FileUtils.INSTANCE.getDownloadFile(context, currentUser.getUId(), getUId(), getNormalizedTitle());
            if (downloadFile.exists()) {
                dlFilepath = downloadFile.getAbsolutePath();
            }
        }
        return dlFilepath;
    }

    public void setRequestStatusCode(ResponseStatusCode requestStatusCode) {
        this.requestStatusCode = requestStatusCode;
    }

    public ResponseStatusCode getRequestStatusCode() {
        return requestStatusCode;
    }

    /**
     * Entry point for merging another lecture into this one; all the work happens in
     * updateNotNull.
     */
    public void update(Realm realm, Lecture lecture){
        updateNotNull(realm, lecture);
    }

    /**
     * Merges the given lecture into this one. Plain values are overwritten only when the incoming
     * value is present: non-null, a non-empty image, or a non-zero duration. Nested objects are
     * copied into the realm with copyToRealmOrUpdate, and child lists are replaced wholesale after
     * the old managed children are deleted. Merging an object with itself or with null does
     * nothing.
     */
    public void updateNotNull(Realm realm, Lecture lecture) {
        if(this == lecture || lecture == null) return;

        if (lecture.getTitle() != null) {
            this.setTitle(lecture.getTitle());
        }
        if(lecture.getRating() != null){
            setRating(realm.copyToRealmOrUpdate(lecture.getRating()));
        }
        if(lecture.getAuthor() != null){
            this.author = lecture.getAuthor();
        }
        if(lecture.image !=null && !lecture.image.isEmpty()){
            this.image = lecture.image;
        }
        if(lecture.getProductId() !=null){
            this.productId = lecture.getProductId();
        }

        // These three flags are copied unconditionally because a primitive boolean has no absent
        // value, so an incoming false always replaces a stored true.
        this.showBuy = lecture.showBuy;
        this.isFree = lecture.isFree;
        this.sellableInCourseOnly = lecture.sellableInCourseOnly;

        if(lecture.price !=null){
            this.price = lecture.price;
        }
        // The old 3D model row is deleted before the new one is copied in, so the replaced object
        // does not stay behind in the database.
        if(lecture.getThreeDModel() != null){
            if(this.getThreeDModel() != null){
                this.getThreeDModel().deleteFromRealm();
            }
            this.setThreeDModel(realm.copyToRealmOrUpdate(lecture.getThreeDModel()));
        }
        if(lecture.vtt !=null){
            this.vtt = lecture.vtt;
        }
        if(lecture.getParentIds() != null){
            this.setParentIds(lecture.getParentIds());
        }
        if(lecture.getPurchasableState() != null){
            this.savePurchasableState(lecture.getPurchasableState());
        }
        if(lecture.getNormalizedTitle() != null){
            this.normalizedTitle = lecture.getNormalizedTitle();
        }
        if(lecture.getCourseLearnProgress() != null){
            this.setCourseLearnProgress(realm.copyToRealmOrUpdate(lecture.getCourseLearnProgress()));
        }
        // The old Times row is deleted before the new one is copied in, in the same way as the 3D
        // model.
        if(lecture.getTimes() != null){
            if(this.getTimes() != null){
                this.getTimes().deleteFromRealm();
            }

            this.setTimes(realm.copyToRealmOrUpdate(lecture.getTimes()));
        }
        // Media rows are deleted before the content object itself, because Realm does not cascade
        // a delete to the objects a deleted row links to.
        if(lecture.getLectureContent() != null){
            if(this.getLectureContent() != null){
                if(this.getLectureContent().getLectureMedia() != null){
                    this.getLectureContent().getLectureMedia().deleteAllFromRealm();
                }
                this.getLectureContent().deleteFromRealm();
            }
            this.setLectureContent(realm.copyToRealmOrUpdate(lecture.getLectureContent()));
            // After the content is copied in, the incoming content's media list is rebuilt from
            // managed copies of each media item.
            LectureContent lectureContent = lecture.getLectureContent();
            if(lectureContent.getLectureMedia() != null) {
                RealmList<Media> lectureMedia = new RealmList<>();
                for(Media media : lectureContent.getLectureMedia()){
                    lectureMedia.add(realm.copyToRealmOrUpdate(media));
                }
                lectureContent.setLectureMedia(lectureMedia);
            }
        }

        // New captions are matched against the current list by language code, so a new caption
        // inherits the local file URI of the one it replaces. For example, a new "de" caption
        // keeps the path of the "de" file already stored on the device.
        if(lecture.getCaptions() != null) {
            RealmList<Caption> captions = new RealmList<>();
            for (Caption caption : lecture.getCaptions()){
                Caption existingCaption = getCaptions().where().equalTo("languageCode", caption.getLanguageCode()).findFirst();
                if (existingCaption != null) {

                    // keep the locally stored caption file of the existing caption
                    caption.setLocalUri(existingCaption.getLocalUri());
                }
                captions.add(realm.copyToRealmOrUpdate(caption));
            }
            // The old captions are deleted only after the loop, because the loop still queries
            // them for their local URIs.
            if(getCaptions() != null) getCaptions().deleteAllFromRealm();
            setCaptions(captions);
        }

        // Chapters carry no local data to preserve, so the old rows are deleted before the new
        // ones are copied in.
        if (lecture.getChapters() != null) {
            RealmList<Chapter> chapters = new RealmList<>();
            if (getChapters() != null) {
                getChapters().deleteAllFromRealm();
            }
            for (Chapter chapter : lecture.getChapters()){
                chapters.add(realm.copyToRealmOrUpdate(chapter));
            }
            setChapters(chapters);
        }

        // The answers of each old question are deleted before the questions themselves, since
        // deleting a question would not remove the answers it links to.
        if(lecture.getQuestions() != null) {
            if(this.getQuestions() != null) {
                for (Question question : getQuestions()) {
                    if(question.getAnswers() != null){
                        question.getAnswers().deleteAllFromRealm();
                    }
                }
                this.getQuestions().deleteAllFromRealm();
            }
            RealmList<Question> questions = new RealmList<>();
            for (Question question : lecture.getQuestions()){
                questions.add(realm.copyToRealmOrUpdate(question));
            }
            this.setQuestions(questions);
        }

        // An incoming notes list that is null or empty leaves the stored notes untouched, so it
        // can never clear them. Each incoming note is marked synchronized before it is copied into
        // the realm.
        if(lecture.getNotes() != null && !lecture.getNotes().isEmpty()) {
            if(this.getNotes() != null && !this.getNotes().isEmpty()) {
                this.getNotes().deleteAllFromRealm();
            }
            RealmList<Note> notes = new RealmList<>();
            for (Note note : lecture.getNotes()){
                note.setSynchronized(true);

                notes.add(realm.copyToRealmOrUpdate(note));
            }
            this.setNotes(notes);
        }

        // Follows the same rule as notes; replies are marked synchronized as well, before the
        // whole comment tree is copied in.
        if(lecture.getComments() != null && !lecture.getComments().isEmpty()) {
            if(this.getComments() != null && !this.getComments().isEmpty()) {
                this.getComments().deleteAllFromRealm();
            }
            RealmList<Comment> comments = new RealmList<>();
            for (Comment comment : lecture.getComments()){
                comment.setSynchronized(true);
                if (comment.hasReplies()) for (Comment reply : comment.getReplies()) reply.setSynchronized(true);
                comments.add(realm.copyToRealmOrUpdate(comment));
            }
            this.setComments(comments);
        }

        // The relation is replaced only when the incoming one carries an inner relation value. An
        // empty Relation, such as the one the constructor creates, keeps the stored one.
        if(lecture.getRelation() != null) {
            if(lecture.getRelation().getRelation() != null) {
                Log.d("http", "Update relation for " + getTitle() + "->" + lecture.getRelation().getRelation());
                this.setRelation(realm.copyToRealmOrUpdate(lecture.getRelation()));
            }
        }

        // A zero duration counts as absent, so the stored value is kept.
        if(lecture.getDuration() != 0){
            setDuration(lecture.getDuration());
        }
        // Only an incoming false is written; an incoming true is ignored, so once this flag is
        // cleared, this merge never sets it back to true.
        if(!lecture.isHasVideo()){
            this.setHasVideo(lecture.isHasVideo());
        }
    }

    /**
     * Picks the media to play: the one already marked selected, else the first marked default,
     * else the first in the list. When the choice falls to a default or first item, that item is
     * marked selected in a transaction on the default Realm, so a later call finds it in the first
     * loop. Returns null when there is no content or no media.
     */
    public Media getDefaultMedia() {
        Media defaultMedia = null;
        LectureContent lectureContent = getLectureContent();

        if (lectureContent != null) {
            RealmList<Media> lectureMedia = lectureContent.getLectureMedia();
            if (lectureMedia != null) {
                for (Media media1 : lectureMedia) {
                    if(media1.isSelected()) {
                        defaultMedia = media1;
                        break;
                    }
                }
                if(defaultMedia == null){
                    for (Media media1 : lectureMedia) {
                        if(media1.isDefault()) {
                            final Media setMedia = media1;
                            // Try-with-resources closes the Realm instance once the transaction
                            // has committed.
                            try (Realm realm = Realm.getDefaultInstance()) {
                                realm.executeTransaction(bgRealm -> setMedia.setSelected(true));
                            }
                            defaultMedia = media1;
                            break;
                        }
                    }
                }
            }
        if(defaultMedia == null && lectureMedia != null && !lectureMedia.isEmpty()){
                    final Media setMedia = lectureMedia.get(0);
                    try (Realm realm = Realm.getDefaultInstance()) {
                        realm.executeTransaction(bgRealm -> setMedia.setSelected(true));
                    }
                    defaultMedia = lectureMedia.get(0);
            }
        }
        return defaultMedia;
    }

    /**
     * Returns the first media whose lowercased label contains the given label, falling back to the
     * first media. Only the media label is lowercased, not the argument, so "hd" matches "Full HD"
     * but "HD" matches nothing. Nothing is marked selected here, and the result is null when there
     * is no content or the media list is empty.
     */
    public Media getDefaultMedia(String label) {
        Media defaultMedia = null;
        LectureContent lectureContent = getLectureContent();

        if(lectureContent==null){
            return defaultMedia;
        }

        RealmList<Media> lectureMedia = lectureContent.getLectureMedia();

        if (lectureMedia != null) {
            for (Media media1 : lectureMedia) {
                if(media1.getLabel() != null && media1.getLabel().toLowerCase().contains(label)) {
                    defaultMedia = media1;
                    break;
                }
            }
            if(defaultMedia == null && !lectureMedia.isEmpty()){
                defaultMedia = lectureMedia.get(0);
            }
        }
        return defaultMedia;
    }

    /**
     * Chooses the plural form for the question count and then formats the same count into it, so 1
     * gets the singular string and 5 the plural string, each showing its number.
     */
    public String getFormattedSublineTextQuestions(Context context) {
        return String.format(context.getResources().getQuantityString(R.plurals.number_of_questions, getDetails().getQuestionsCount()), getDetails().getQuestionsCount());
    }

    /**
     * Same plural selection and formatting as above, driven by the article count from the details.
     */
    public String getFormattedSublineTextArticles(Context context) {
        return String.format(context.getResources().getQuantityString(R.plurals.number_of_articles, getDetails().getArticlesCount()), getDetails().getArticlesCount());
    }

    /**
     * Returns a detached copy of the lecture offset positions away in the parent course's list,
     * e.g. offset 1 for the next lecture and -1 for the previous one. Returns null when there is
     * no parent or the target index is out of range, such as offset 1 on the last lecture.
     * copyFromRealm makes the result usable after the Realm instance here closes.
     */
    public Lecture getLectureWithOffset(int offset) {
        Course parent = getParent();
        Lecture queriedLecture = null;
        if(parent != null) {

            try (Realm realm = Realm.getDefaultInstance()) {
                List<Lecture> lectures = parent.getLectures();
                // The start position comes from indexOf; with this lecture at index 3, offset -1
                // gives index 2.
                int lecrureIndex = lectures.indexOf(this) + offset;
                if (indexExists(lectures, lecrureIndex)) {
                    final Lecture lecture = lectures.get(lecrureIndex);
                    queriedLecture = realm.copyFromRealm(lecture);

                }
            }
        }
        return queriedLecture;
    }

    /**
     * True for indices from 0 up to size - 1, so an empty list accepts no index at all.
     */
    public boolean indexExists(List list, int index) {
        return index >= 0 && index < list.size();
    }

    /**
     * Looks the lecture up by primary key in the given realm and returns the managed object, or
     * null when none is stored.
     */
    public static Lecture getLecture(Realm realm, String luid) {
        Lecture realmResult = realm.where(Lecture.class).equalTo("uId", luid).findFirst();
        return realmResult;
    }


    public boolean isDownloaded() {
        return getDownloadState() == DownloadState.COMPLETED;
    }

    /**
     * Copies each review into the default Realm with copyToRealmOrUpdate and appends the managed
     * copy to updatedItems. Realm accepts those copies only inside a write transaction.
     */
    public static void updateTopicReviews(List<TopicReview> topicReviews, RealmList<TopicReview> updatedItems){
        try (Realm realm = Realm.getDefaultInstance()) {

            for (TopicReview topicReview : topicReviews) {
                updatedItems.add(realm.copyToRealmOrUpdate(topicReview));
            }
        }
    }

    /**
     * Replaces the stored topic reviews: the old rows are deleted first, then managed copies of
     * the new reviews are appended to the now empty list.
     */
    public void updateTopicReviews(List<TopicReview> topicReviews){
        RealmList<TopicReview> updatedItems = new RealmList<>();
        getTopicReviews().deleteAllFromRealm();
        updateTopicReviews(topicReviews, updatedItems);
        getTopicReviews().addAll(updatedItems);
    }

    public RealmList<TopicReview> getTopicReviews() {
        return topicReviews;
    }

    public boolean isFree() {
        return isFree;
    }

    /**
     * Access depends on the purchasable state alone, not on isFree. Only FREE_FOR_ALL and
     * FREE_FOR_LOGGED_IN count, and a missing state counts as not accessible.
     */
    public boolean isAccessible() {
        PurchasableState purchasableState = getPurchasableState();
        return purchasableState != null &&
                (purchasableState.equals(PurchasableState.FREE_FOR_ALL)
                        || purchasableState.equals(PurchasableState.FREE_FOR_LOGGED_IN));
    }

    public void setParentIds(RealmList<String> parentIds) {
        this.parentIds = parentIds;
    }

    public RealmList<String> getParentIds() {
        return parentIds;
    }

    /**
     * True only when the lecture is flagged as having video and its content lists at least one
     * media item.
     */
    public boolean hasContent() {
        return isHasVideo() && getLectureContent() != null && getLectureContent().getLectureMedia() != null && !getLectureContent().getLectureMedia().isEmpty();
    }

    /**
     * The accessor pairs from here on implement the Realm proxy interface by reading and writing
     * each backing field directly.
     */
    @Override
    public int realmGet$order() {
        return this.order;
    }

    @Override
    public void realmSet$order(int value) {
        this.order = value;
    }

    @Override
    public String realmGet$vtt() {
        return this.vtt;
    }

    @Override
    public void realmSet$vtt(String value) {
        this.vtt = value;
    }

    public RealmResults realmGet$parents() {
        return parents;
    }

    public void realmSet$parents(RealmResults value) {
        parents = value;
    }

    @Override
    public boolean realmGet$isBookmarked() {
        return this.isBookmarked;
    }

    @Override
    public void realmSet$isBookmarked(boolean value) {
        this.isBookmarked = value;
    }

    @Override
    public ThreeDModel realmGet$threeDModel() {
        return this.threeDModel;
    }

    @Override
    public void realmSet$threeDModel(ThreeDModel value) {
        this.threeDModel = value;
    }

    @Override
    public long realmGet$lastDownloadId() {
        return this.lastDownloadId;
    }

    @Override
    public void realmSet$lastDownloadId(long value) {
        this.lastDownloadId = value;
    }

    @Override
    public int realmGet$downloadQueueId() {
        return this.downloadQueueId;
    }

    @Override
    public void realmSet$downloadQueueId(int value) {
        this.downloadQueueId = value;
    }

    @Override
    public int realmGet$downloadState() {
        return this.downloadState;
    }

    @Override
    public void realmSet$downloadState(int value) {
        this.downloadState = value;
    }

    @Override
    public String realmGet$localFileName() {
        return this.localFileName;
    }

    @Override
    public void realmSet$localFileName(String value) {
        this.localFileName = value;
    }

    @Override
    public String realmGet$localVtt() {
        return this.localVtt;
    }

    @Override
    public void realmSet$localVtt(String value) {
        this.localVtt = value;
    }

    @Override
    public boolean realmGet$hasVideo() {
        return this.hasVideo;
    }

    @Override
    public void realmSet$hasVideo(boolean value) {
        this.hasVideo = value;
    }

    @Override
    public String realmGet$normalizedTitle() {
        return this.normalizedTitle;
    }

    @Override
    public void realmSet$normalizedTitle(String value) {
        this.normalizedTitle = value;
    }

    @Override
    public String realmGet$uId() {
        return this.uId;
    }

    @Override
    public void realmSet$uId(String value) {
        this.uId = value;
    }

    @Override
    public String realmGet$purchasableState() {
        return this.purchasableState;
    }

    @Override
    public void realmSet$purchasableState(String value) {
        this.purchasableState = value;
    }

    @Override
    public RealmList realmGet$captions() {
        return this.captions;
    }

    @Override
    public void realmSet$captions(RealmList value) {
        this.captions = value;
    }

    @Override
    public RealmList realmGet$comments() {
        return this.comments;
    }

    @Override
    public void realmSet$comments(RealmList value) {
        this.comments = value;
    }

    @Override
    public RealmList realmGet$questions() {
        return this.questions;
    }

    @Override
    public void realmSet$questions(RealmList value) {
        this.questions = value;
    }

    @Override
    public Relation realmGet$relation() {
        return this.relation;
    }

    @Override
    public void realmSet$relation(Relation value) {
        this.relation = value;
    }

    @Override
    public boolean realmGet$showBuy() {
        return this.showBuy;
    }

    @Override
    public void realmSet$showBuy(boolean value) {
        this.showBuy = value;
    }

    @Override
    public String realmGet$image() {
        return this.image;
    }

    @Override
    public void realmSet$image(String value) {
        this.image = value;
    }

    @Override
    public boolean realmGet$sellableInCourseOnly() {
        return this.sellableInCourseOnly;
    }

    @Override
    public void realmSet$sellableInCourseOnly(boolean value) {
        this.sellableInCourseOnly = value;
    }

    @Override
    public Progress realmGet$progress() {
        return this.progress;
    }

    @Override
    public void realmSet$progress(Progress value) {
        this.progress = value;
    }

    @Override
    public Rating realmGet$rating() {
        return this.rating;
    }

    @Override
    public void realmSet$rating(Rating value) {
        this.rating = value;
    }

    @Override
    public RealmList realmGet$learnMaterials() {
        return this.learnMaterials;
    }

    @Override
    public void realmSet$learnMaterials(RealmList value) {
        this.learnMaterials = value;
    }

    @Override
    public int realmGet$duration() {
        return this.duration;
    }

    @Override
    public void realmSet$duration(int value) {
        this.duration = value;
    }

    @Override
    public String realmGet$author() {
        return this.author;
    }

    @Override
    public void realmSet$author(String value) {
        this.author = value;
    }

    @Override
    public RealmList realmGet$topicReviews() {
        return this.topicReviews;
    }

    @Override
    public void realmSet$topicReviews(RealmList value) {
        this.topicReviews = value;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    @Override
    public void realmSet$title(String value) {
        this.title = value;
    }

    @Override
    public String realmGet$price() {
        return this.price;
    }

    @Override
    public void realmSet$price(String value) {
        this.price = value;
    }

    @Override
    public RealmList realmGet$learningObjectives() {
        return this.learningObjectives;
    }

    @Override
    public void realmSet$learningObjectives(RealmList value) {
        this.learningObjectives = value;
    }

    @Override
    public RealmList realmGet$parentIds() {
        return this.parentIds;
    }

    @Override
    public void realmSet$parentIds(RealmList value) {
        this.parentIds = value;
    }

    @Override
    public Assignment realmGet$assignment() {
        return this.assignment;
    }

    @Override
    public void realmSet$assignment(Assignment value) {
        this.assignment = value;
    }

    @Override
    public Times realmGet$times() {
        return this.times;
    }

    @Override
    public void realmSet$times(Times value) {
        this.times = value;
    }

    @Override
    public CourseLearnProgress realmGet$courseLearnProgress() {
        return this.courseLearnProgress;
    }

    @Override
    public void realmSet$courseLearnProgress(CourseLearnProgress value) {
        this.courseLearnProgress = value;
    }

    @Override
    public RealmList realmGet$chapters() {
        return this.chapters;
    }

    @Override
    public void realmSet$chapters(RealmList value) {
        this.chapters = value;
    }

    @Override
    public RealmList realmGet$notes() {
        return this.notes;
    }

    @Override
    public void realmSet$notes(RealmList value) {
        this.notes = value;
    }

    @Override
    public CourseDetails realmGet$details() {
        return this.details;
    }

    @Override
    public void realmSet$details(CourseDetails value) {
        this.details = value;
    }

    @Override
    public String realmGet$productId() {
        return this.productId;
    }

    @Override
    public void realmSet$productId(String value) {
        this.productId = value;
    }

    /**
     * The bookmarks backlink has only this setter, which the constructors use to null the field.
     */
    public void realmSet$bookmarks(RealmResults value) {
        bookmarks = value;
    }

    @Override
    public int realmGet$fileSize() {
        return this.fileSize;
    }

    @Override
    public void realmSet$fileSize(int value) {
        this.fileSize = value;
    }

    @Override
    public LectureContent realmGet$lectureContent() {
        return this.lectureContent;
    }

    @Override
    public void realmSet$lectureContent(LectureContent value) {
        this.lectureContent = value;
    }

    @Override
    public boolean realmGet$isStartrable() {
        return this.isStartrable;
    }

    @Override
    public void realmSet$isStartrable(boolean value) {
        this.isStartrable = value;
    }

    @Override
    public boolean realmGet$isFree() {
        return this.isFree;
    }

    @Override
    public void realmSet$isFree(boolean value) {
        this.isFree = value;
    }
}
