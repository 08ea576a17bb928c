/*
 * Holds one badge record as a Realm model: a string primary key, the date and the time as text,
 * the clinic and user names, and six badge slots. Each field is read and written through a
 * matching getter and setter. The constructor matters only for Realm's managed proxy subclass; a
 * plain new UserProfile() is unmanaged, and its fields are simply set.
 */
package unnamed;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Badges of one patient at one clinic (the "Badge" table), keyed clinicId|userId.
 */
public class UserProfile extends ProfileBase {
    /**
     * As the primary key it identifies the row, so it must be unique; writing another object with
     * the same key through insertOrUpdate replaces that row.
     */
    @PrimaryKey
    public String clinic_iduserid;
    /**
     * Date and time are strings, so any sort or comparison on them compares text, not time.
     */
    public String sDate;
    public String sTime;
    public String clinic_name;
    public String user_name;
    /**
     * A fixed set of six badge slots rather than a list, so there is no field for a seventh badge.
     */
    public String badge1;
    public String badge2;
    public String badge3;
    public String badge4;
    public String badge5;
    public String badge6;

    public UserProfile() {
        // a managed proxy subclass sets up its object context on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The accessors use camel case while the fields keep their underscore names; Realm maps the
     * fields themselves.
     */
    public String getClinicIduserid() {
        return clinic_iduserid;
    }

    public void setClinicIduserid(String clinic_iduserid) {
        this.clinic_iduserid = clinic_iduserid;
    }

    public String getSDate() {
        return sDate;
    }

    public void setSDate(String sDate) {
        this.sDate = sDate;
    }

    public String getSTime() {
        return sTime;
    }

    public void setSTime(String sTime) {
        this.sTime = sTime;
    }

    public String getClinicName() {
        return clinic_name;
    }

    public void setClinicName(String clinic_name) {
        this.clinic_name = clinic_name;
    }

    public String getUserName() {
        return user_name;
    }

    public void setUserName(String user_name) {
        this.user_name = user_name;
    }

    public String getBadge1() {
        return badge1;
    }

    public void setBadge1(String badge1) {
        this.badge1 = badge1;
    }

    public String getBadge2() {
        return badge2;
    }

    public void setBadge2(String badge2) {
        this.badge2 = badge2;
    }

    public String getBadge3() {
        return badge3;
    }

    public void setBadge3(String badge3) {
        this.badge3 = badge3;
    }

    public String getBadge4() {
        return badge4;
    }

    public void setBadge4(String badge4) {
        this.badge4 = badge4;
    }

    public String getBadge5() {
        return badge5;
    }

    public void setBadge5(String badge5) {
        this.badge5 = badge5;
    }

    public String getBadge6() {
        return badge6;
    }

    public void setBadge6(String badge6) {
        this.badge6 = badge6;
    }
}
