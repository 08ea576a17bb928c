/*
 * Stores the summary of one conversation between a clinic and a patient. It holds the ids and
 * names of both sides, the latest message's title, body and date, a read status and the list of
 * messages. Because the primary key joins the two ids, each clinic and patient pair has only one
 * session.
 */
package unnamed;

import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * A clinic's inbox for one patient, keyed clinicId|patientId, with its messages; status is 1 while
 * it holds a message not yet read.
 */
public class InboxSession extends ProfileBase {
    /**
     * Made from the two ids as clinicId|patientId, for example clinic C1 and patient P9 give
     * C1|P9, so messages for the same pair land in the same session.
     */
    @PrimaryKey
    public String id;
    public String clinicId;
    public String patientId;
    public String clinicName;
    public String patientName;
    /**
     * Has a setter but no getter here.
     */
    public String lastTitle;
    public String lastBody;
    public Date lastDate;
    /**
     * As an int field it starts at 0, so a new session counts as read until it is set to 1.
     */
    public int status;
    /**
     * getMessages returns this same list object, so changes made through it change the session's
     * list.
     */
    public MessageList<InboxMessage> messages;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClinicId() {
        return clinicId;
    }

    public void setClinicId(String clinicId) {
        this.clinicId = clinicId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getClinicName() {
        return clinicName;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setLastTitle(String lastTitle) {
        this.lastTitle = lastTitle;
    }

    public String getLastBody() {
        return lastBody;
    }

    public void setLastBody(String lastBody) {
        this.lastBody = lastBody;
    }

    public Date getLastDate() {
        return lastDate;
    }

    public void setLastDate(Date lastDate) {
        this.lastDate = lastDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public MessageList<InboxMessage> getMessages() {
        return messages;
    }

    public void setMessages(MessageList<InboxMessage> messages) {
        this.messages = messages;
    }
}
