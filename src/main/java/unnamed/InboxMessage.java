/*
 * Stores one inbox message as plain fields with getters and setters. messageId is the primary key,
 * so each id is one record.
 */
package unnamed;

import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * One message from a clinic: TXT (content), IMG (filePath is the image's URL), IMG64 (filePath
 * holds the image in base64) or PDF (filePath is the file's URL).
 */
public class InboxMessage extends ProfileBase {
    @PrimaryKey
    public String messageId;
    public String userName;
    public String content;
    public String type;
    public String fileName;
    /**
     * The same field holds either a URL or the image itself as base64 text, depending on type, and
     * the base64 form is what Base64ImageDecoder.decode reads.
     */
    public String filePath;
    /**
     * May be null. The DateFormatter methods that take a Date print an empty string in that case.
     */
    public Date date;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
