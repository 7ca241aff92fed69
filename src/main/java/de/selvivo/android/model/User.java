/*
 * Represents the signed-in user as stored in Realm and parsed by Gson from server replies that use
 * either capitalised or lower-case keys. currentUser reads the first stored User and hands back a
 * detached copy. update finds the stored record by UID and, inside a write transaction, overwrites
 * its token and active content flag, clears the new-registration mark and stamps the login date.
 * Fields without SerializedName, such as the WiFi and video flags, get their defaults from the
 * constructor.
 */
package de.selvivo.android.model;

import com.google.gson.annotations.SerializedName;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class User extends RealmObject {

    /**
     * Gson reads either UID or id into this field; the same pattern lets Username/username and
     * Name/name both parse.
     */
    @SerializedName(value = "UID", alternate = {"id"})
    protected String uId;

    @SerializedName(value = "Username", alternate = {"username"})
    protected String username;

    @SerializedName(value = "Name", alternate = {"name"})
    private String name;

    @SerializedName(value = "lastName")
    private String lastName;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName(value = "reg_source")
    private String regSource;

    private boolean isQotDDailyNotificationEnabled;

    private Date lastServerLoginDate;

    @SerializedName(value = "NewRegistration")
    private boolean newRegistration;

    @SerializedName(value = "FreeLecturesCount")
    private int freeLecturesCount;

    @SerializedName("SecurityToken")
    private String securityToken;

    @SerializedName("IsAcknowledged")
    private boolean isAcknowledged;

    private boolean shouldPlayVideoAutomatically;

    private int lastSelectedPhaseId;

    //region Getters

    public String getFirstName() {
        return firstName;
    }

    public Date getLastServerLoginDate() {
        return lastServerLoginDate;
    }

    public String getName() {
        return name;
    }

    public String getRegSource() {
        return regSource;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getUId() {
        return uId;
    }

    public String getUsername() {
        return username;
    }

    public boolean isAcknowledged() {
        return isAcknowledged;
    }

    //endregion

    /**
     * Use this function to get a detached instance.
     * This is safe to use outside a realm transaction.
     */
    public static User currentUser() {
        // Returns the first User the query finds, with no ordering or filter; the Realm closes
        // when the try block ends, the unmanaged copy outlives that, and null means none is
        // stored.
        try (Realm realm = Realm.getDefaultInstance()) {
            User loggedInUser = realm.where(User.class).findFirst();
            return loggedInUser != null ? realm.copyFromRealm(loggedInUser) : null;
        }
    }

    /**
     * Here source is the managed stored user that gets written and target the incoming data; the
     * setters on source must run inside a write transaction, as update provides, or Realm throws.
     */
    private static void applyUpdate(User source, User target, Realm realm) {
        source.setHasActiveContent(target.isHasActiveContent());
        source.setSecurityToken(target.getSecurityToken());
        source.setNewRegistration(false);
        source.setLastServerLoginDate(new Date());

        // Because source came from a query it is already managed, so the setters above have
        // written to it before this call.
        realm.copyToRealmOrUpdate(source);
    }

    /**
     * Copies the active content state and security token of the given user to the stored user
     * with the same UID.
     *
     * @param user the user whose data is applied to the stored one
     * @return true if user was updated
     */
    public static boolean update(User user) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // The field name "uId" is matched as a string, so renaming the field breaks this query
            // at run time.
            User storedUser = realm.where(User.class).equalTo("uId", user.getUId()).findFirst();
            if (storedUser != null) {
                realm.executeTransaction(transactionRealm -> applyUpdate(storedUser, user, transactionRealm));
                return true;
            }
            // No stored user has this UID, so nothing is written.
            return false;

        }
    }

    //region Setters

    public void setLastServerLoginDate(Date lastServerLoginDate) {
        this.lastServerLoginDate = lastServerLoginDate;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public void setNewRegistration(boolean newRegistration) {
        this.newRegistration = newRegistration;
    }

    public boolean isNewRegistration() {
        return newRegistration;
    }

    public boolean isHasActiveContent() {
        return hasActiveContent;
    }

    public void setHasActiveContent(boolean hasActiveContent) {
        this.hasActiveContent = hasActiveContent;
    }

    //endregion

    private Date deletionMarkDate;

    /**
     * Realm primary key; being a long, it is 0 unless assigned.
     */
    @PrimaryKey
    protected long internalId;


    @SerializedName(value = "discoveryAreaEnabled")
    private boolean discoveryAreaEnabled;

    @SerializedName(value = "HasActiveContent")
    private boolean hasActiveContent;

    private boolean downloadOnlyOnWiFi;

    /** What the user may use: "trial_not_used", "trial_active", "premium_active"... (AppPreferences.accessLevel). */
    @SerializedName("access_level")
    private String accessLevel;

    public String getAccessLevel() {
        return accessLevel;
    }

    /**
     * Gson calls this no-arg constructor, so these defaults stay whenever the JSON lacks the
     * fields, e.g. downloadOnlyOnWiFi remains true.
     */
    public User() {
        this.downloadOnlyOnWiFi = true;
        this.isQotDDailyNotificationEnabled = true;
        this.shouldPlayVideoAutomatically = true;
        this.lastSelectedPhaseId = 0;
    }
}
