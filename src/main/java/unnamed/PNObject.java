/*
 * Holds one clinic message as a Realm row: the patient and clinic it concerns, date and time
 * strings, a status, the message text and its type, plus two spare string columns. Each field is a
 * public string with a matching getter and setter, and key is the primary key, so no two rows can
 * share one key value.
 */
package unnamed;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * A status message from the clinic (a queue status or an error), stored as one row under the key "1".
 */
public class PNObject extends ProfileBase {
    /**
     * Primary key of the Realm row, so Realm refuses a second row that has the same value.
     */
    @PrimaryKey
    public String key;
    public String patientId;
    public String patientName;
    public String clinicId;
    public String clinicName;
    public String sDate;
    public String sTime;
    public String status;
    public String message;
    public String type;
    /**
     * The spare columns carry no meaning that this class fixes; they are stored as plain strings
     * like the rest.
     */
    public String reserve1;
    public String reserve2;

    /**
     * When Realm creates its generated proxy subclass, the instanceof test succeeds and that
     * proxy's context is injected. A plain new PNObject() skips this step and stays an unmanaged
     * object until it is copied into a Realm.
     */
    public PNObject() {
        // a managed proxy subclass sets up its object context on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getClinicId() {
        return clinicId;
    }

    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
    }

    public String getClinicName() {
        return clinicName;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }
}
