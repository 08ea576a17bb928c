/*
 * Realm model for one queue status. It is also Serializable, so an instance can be written with
 * Java serialization. Every field is a public string read and written through a matching getter
 * and setter, and id is the primary key.
 */
package unnamed;

import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * The queue status of one patient at one clinic, keyed clinicId|patientId; active is empty until
 * the status has been shown and "0" after.
 */
public class QueueItem extends ProfileBase implements Serializable {
    /**
     * As the primary key, id allows only one row per clinic and patient pair, so a newer status
     * for the same pair has to reuse this id and update that row.
     */
    @PrimaryKey
    public String id;
    public String status;
    public String date;
    public String time;
    public String number;
    public String message;
    public String clinicName;
    public String subMessage;
    public String patientId;
    public String url;
    /**
     * This is a string flag, not a boolean, so code that compares it sees null and "" as different
     * values.
     */
    public String active;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getClinicName() {
        return clinicName;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public String getSubMessage() {
        return subMessage;
    }

    public void setSubMessage(String subMessage) {
        this.subMessage = subMessage;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }
}
