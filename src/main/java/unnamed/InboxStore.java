package unnamed;

import android.content.Context;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Data access over RealmContext for profiles, clinic records, inbox sessions, appointments,
 * settings and the device id. Every composite key is two parts joined with "|", so clinic "12" and
 * user "7" give "12|7".
 */
public class InboxStore {
    public RealmContext realm = RealmContext.getInstance();

    public InboxStore(Context context) {
    }

/*< Профиль пользователя>----------------------------------------------------------------------------------------------------------- */

    public UserProfile findProfile(String clinicId, String userId) {
        // Находим пользователя по его clinicId_. Принимает clinicId и userId как String
        return realm.where(UserProfile.class).equalTo("clinic_iduserid", clinicId + "|" + userId).findFirst();
    }

    /**
     * Creates or updates the profile under the key idNumber|userId. The lookup runs before the
     * transaction opens, and only the writes happen between begin and commit.
     */
    public void saveProfile(String idNumber, String userId, String passport) {
        UserProfile user = findProfile(idNumber, userId);
        realm.beginTransaction();
        if (user == null) {
            UserProfile new_user = new UserProfile();
            new_user.setClinicIduserid(idNumber + "|" + userId);
            new_user.setBadge1(passport);
            realm.copyToRealmOrUpdate(new_user);
        } else {
            user.setBadge1(passport);
            realm.copyToRealmOrUpdate(user);
        }
        realm.commitTransaction();
    }

    //< Для таблицы обработанного ответа по номеру (приёма) и клинике ---------------------------------------------------------------------------------

    public QueueItem findClinicRecord(String iin, String userId) {
        return realm.where(QueueItem.class).equalTo("id", iin + "|" + userId).findFirst();
    }

    /**
     * Sets active to "0" and returns the record, or returns null when there is none. The
     * transaction is committed either way.
     */
    public QueueItem deactivateClinicRecord(String iin, String userId) {
        QueueItem item = realm.where(QueueItem.class).equalTo("id", iin + "|" + userId).findFirst();
        realm.beginTransaction();
        if (item != null) {
            item.setActive("0");
            realm.copyToRealmOrUpdate(item);
        }
        realm.commitTransaction();
        return item;
    }

    /**
     * Upserts the record keyed iin|userId. Both branches write the same fields and reset active to
     * null, so a record set to "0" earlier loses that value on the next save. s1 is not stored.
     */
    public void saveClinicRecord(String iin, String userId, String status, String sRecordID, String s4, String sItem, String s6, String title, String message, String sURL, String s1) {
        String iin_message = "clinicId >> " + iin;
        String user_message = "patientId >> " + userId;
        String status_message = "status >> " + status;
        String date_message = "date >> " + sRecordID;
        String time_message = "time >> " + s4;
        String item_message = "number >> " + sItem;
        String title_message = "message >> " + s6;
        String name_message = "clinicName >> " + title;
        String pno_message = "subMessage >> " + message;
        String url_message = "sURL >> " + sURL;
        String s1_message = "s1 >> " + s1;
        realm.beginTransaction();
        QueueItem item = findClinicRecord(iin, userId);
        if (item == null) {
            QueueItem new_item = new QueueItem();
            new_item.setId(iin + "|" + userId);
            new_item.setStatus(status);
            new_item.setDate(sRecordID);
            new_item.setTime(s4);
            new_item.setNumber(sItem);
            new_item.setMessage(s6);
            new_item.setClinicName(title);
            new_item.setSubMessage(message);
            new_item.setPatientId(userId);
            new_item.setUrl(sURL);
            new_item.setActive(null); //Активность запроса
            date_message = "date >> " + sRecordID;
            realm.copyToRealmOrUpdate(new_item);
        } else {
            item.setStatus(status);
            item.setDate(sRecordID);
            item.setTime(s4);
            item.setNumber(sItem);
            item.setMessage(s6);
            item.setClinicName(title);
            item.setSubMessage(message);
            item.setPatientId(userId);
            item.setUrl(sURL);
            item.setActive(null);
            realm.copyToRealmOrUpdate(item);
            date_message = "date >> " + sRecordID;
        }
        realm.commitTransaction();
    }

    /**
     * The session key is id|ticketNumber, in that order. saveEntry looks sessions up with the
     * clinic id first and the patient id second.
     */
    public InboxSession findQueueItem(String id, String ticketNumber) {
        return realm.where(InboxSession.class).equalTo("id", id + "|" + ticketNumber).findFirst();
    }

    public void deactivateQueueItem(String id, String ticketNumber) {
        InboxSession item = findQueueItem(id, ticketNumber);
        realm.beginTransaction();
        if (item != null) {
            item.setStatus(0);
            realm.copyToRealmOrUpdate(item);
        }
        realm.commitTransaction();
    }

    public List<InboxSession> listQueueItems() {
        // Sorted ascending by the date field.
        QueryResults<InboxSession> items = realm.where(InboxSession.class).sortBy("lastDate").findAll();
        return items;
    }

    public void deleteTicket(String id) {
        InboxMessage item = realm.where(InboxMessage.class).equalTo("messageId", id).findFirst();
        if (item != null) {
            realm.beginTransaction();
            item.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    public void deleteQueueItem(String iin, String ticketNumber) {
        InboxSession item = realm.where(InboxSession.class).equalTo("id", iin + "|" + ticketNumber).findFirst();
        if (item != null) {
            realm.beginTransaction();
            item.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    /**
     * Adds up getCount over all sessions and returns 0 when there are none.
     */
    public int sumQueueCounts() {
        int sum = 0;
        QueryResults<InboxSession> items = realm.where(InboxSession.class).findAll();
        for (InboxSession session : items) {
            sum += session.getStatus();
        }
        return sum;
    }

    /**
     * Appends m to the session keyed id|inn and creates the session on first use. Every new
     * message sets status to 1, and deactivateQueueItem sets it back to 0.
     */
    public void saveEntry(String inn, String id, String card, String accountId, InboxMessage m) {
        // Если очереди еще нет, создаем новую!
        InboxSession session = findQueueItem(id, inn);
        realm.beginTransaction();
        if (session == null) {
            session = new InboxSession();
            session.setId(id + "|" + inn);
            session.setClinicId(id);
            session.setPatientId(inn);
            session.setLastBody(m.getContent());
            session.setLastDate(m.getDate());
            session.setStatus(1);
            session.setClinicName(card);
            session.setPatientName(accountId);
            session.setLastTitle(m.getFileName());
            MessageList<InboxMessage> items = new MessageList<>();
            items.add(m);
            session.setMessages(items);
            realm.copyToRealmOrUpdate(session);
        } else {
            session.setLastTitle(m.getFileName());
            session.setLastBody(m.getContent());
            session.setLastDate(m.getDate());
            session.setStatus(1);
            // On update only the last* fields and status change. The clinic and patient names keep
            // their first values.
            session.getMessages().add(m);
            realm.copyToRealmOrUpdate(session);
        }
        realm.commitTransaction();
    }

    //< Для таблицы записей на прием --------------------------------------------------------------------------------------------------------------------
    // Сохраняем запись
    public ProfileItem saveAppointment(String clinicId, String numberId, String clinicName, String profileName, String doctorName, String dateStr, String timeStr) {
        // Here the lookup runs inside the transaction, unlike in saveProfile.
        realm.beginTransaction();
        ProfileItem item = findAppointment(clinicId, numberId);
        if (item == null) {
            // Элементов нет, поэтому сразу создаем новый элемент
            item = new ProfileItem();
            item.setId(clinicId + "|" + numberId);
            item.setLastName(numberId);
            item.setFirstName(clinicName);
            item.setBirthDate(clinicId);
            item.setRelation(profileName);
            // Gender holds the time of this save as Date.toString(), and it is rewritten on every
            // update.
            item.setGender(new Date().toString());
            item.setAddress(doctorName);
            item.setPhone(dateStr);
            item.setEmail(timeStr);
            realm.copyToRealmOrUpdate(item);
        } else {
            // On update the id, lastName, birthDate and relation fields keep the values they were
            // created with.
            item.setFirstName(clinicName);
            item.setGender(new Date().toString());
            item.setAddress(doctorName);
            item.setPhone(dateStr);
            item.setEmail(timeStr);
            realm.copyToRealmOrUpdate(item);
        }
        realm.commitTransaction();
        return item;
    }

    public ProfileItem findAppointment(String clinicId, String numberId) {
        return realm.where(ProfileItem.class).equalTo("id", clinicId + "|" + numberId).findFirst();
    }

    // Удаляем сохраненную запись на прием
    public void deleteAppointment(String clinicId, String numberId) {
        ProfileItem item = realm.where(ProfileItem.class).equalTo("id", clinicId + "|" + numberId).findFirst();
        if (item != null) {
            realm.beginTransaction();
            item.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    // Возвращаем список запись на прием
    public List<ProfileItem> listAppointments() {
        // Sorts by string in descending order on the composite key, so "9|1" comes before "10|1".
        return realm.where(ProfileItem.class).sortBy("id", SortOrder.DESCENDING).findAll();
    }

    //< для настроек клиентского приложения --------------------------------------------------------------------------------------------------------------------

    public PNObject getSettings() {
        // Settings are a single row with the key "1".
        return realm.where(PNObject.class).equalTo("key", "1").findFirst();
    }

    /**
     * The notificationTopic argument is stored as the message type. The reserve1 field is reset
     * to null on every save.
     */
    public void saveSettings(String notificationTopic, String deviceId, String language, String timezone, String region, String theme, String sound, String email, String sms) {
        PNObject settings = getSettings();
        realm.beginTransaction();
        if (settings == null) {
            settings = new PNObject();
            settings.setKey("1");
            settings.setClinicId(language);
            settings.setPatientId(timezone);
            settings.setClinicName(region);
            settings.setPatientName(theme);
            settings.setMessage(sound);
            settings.setSDate(email);
            settings.setSTime(sms);
            settings.setType(notificationTopic);
            settings.setStatus(deviceId);
            settings.setReserve1(null);
            realm.copyToRealmOrUpdate(settings);
        } else {
            settings.setClinicId(language);
            settings.setPatientId(timezone);
            settings.setClinicName(region);
            settings.setPatientName(theme);
            settings.setMessage(sound);
            settings.setSDate(email);
            settings.setSTime(sms);
            settings.setType(notificationTopic);
            settings.setStatus(deviceId);
            settings.setReserve1(null);
            realm.copyToRealmOrUpdate(settings);
        }
        realm.commitTransaction();
    }

    /**
     * Removes every settings row, not only the row with key "1".
     */
    public void clearSettings() {
        QueryResults<PNObject> items = realm.where(PNObject.class).findAll();
        realm.beginTransaction();
        items.deleteAllFromRealm();
        realm.commitTransaction();
    }

    //< Для DeviceInfo
    public String getOrCreateDeviceId() {
        // A new random UUID is created only when no row with key "1" exists. Once stored, every
        // later call returns the same id.
        DeviceInfo info = realm.where(DeviceInfo.class).equalTo("key", "1").findFirst();
        if (info == null) {
            // Создаем новый device_id при первой инициализации
            String newDeviceId = UUID.randomUUID().toString();
            realm.beginTransaction();
            info = new DeviceInfo();
            info.setKey("1");
            info.setDeviceId(newDeviceId);
            realm.copyToRealmOrUpdate(info);
            realm.commitTransaction();
            return newDeviceId;
        }
        return info.getDeviceId();
    }


    /**
     * Stores status in the passport field of the appointment. When no appointment is found, only
     * an empty transaction is committed.
     */
    public void updateAppointmentStatus(String clinicId, String patientNo, String status) {
        RealmContext realm = RealmContext.getInstance();
        ProfileItem item = findAppointment(clinicId, patientNo);
        realm.beginTransaction();
        if (item != null) {
            item.setPassport(status);
            realm.copyToRealmOrUpdate(item);
        }
        realm.commitTransaction();
    }
}
