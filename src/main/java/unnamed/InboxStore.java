package unnamed;

import android.content.Context;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Data access over RealmContext for profiles, queue items, inbox sessions, appointments, the
 * pending status and the device id. Every composite key is two parts joined with "|", so clinic
 * "12" and user "7" give "12|7".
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
     * Creates or updates the profile under the key clinicId|userId. The lookup runs before the
     * transaction opens, and only the writes happen between begin and commit.
     */
    public void saveProfile(String clinicId, String userId, String badge) {
        UserProfile user = findProfile(clinicId, userId);
        realm.beginTransaction();
        if (user == null) {
            UserProfile new_user = new UserProfile();
            new_user.setClinicIduserid(clinicId + "|" + userId);
            new_user.setBadge1(badge);
            realm.copyToRealmOrUpdate(new_user);
        } else {
            user.setBadge1(badge);
            realm.copyToRealmOrUpdate(user);
        }
        realm.commitTransaction();
    }

    //< Для таблицы обработанного ответа по номеру (приёма) и клинике ---------------------------------------------------------------------------------

    public QueueItem findQueueItem(String clinicId, String userId) {
        return realm.where(QueueItem.class).equalTo("id", clinicId + "|" + userId).findFirst();
    }

    /**
     * Sets active to "0" and returns the record, or returns null when there is none. The
     * transaction is committed either way.
     */
    public QueueItem deactivateQueueItem(String clinicId, String userId) {
        QueueItem item = realm.where(QueueItem.class).equalTo("id", clinicId + "|" + userId).findFirst();
        realm.beginTransaction();
        if (item != null) {
            item.setActive("0");
            realm.copyToRealmOrUpdate(item);
        }
        realm.commitTransaction();
        return item;
    }

    /**
     * Upserts the record keyed clinicId|userId. Both branches write the same fields and reset
     * active to null, so a record set to "0" earlier loses that value on the next save.
     * messageStatus is not stored.
     */
    public void saveQueueItem(String clinicId, String userId, String status, String date, String time, String number, String message, String clinicName, String subMessage, String url, String messageStatus) {
        realm.beginTransaction();
        QueueItem item = findQueueItem(clinicId, userId);
        if (item == null) {
            QueueItem new_item = new QueueItem();
            new_item.setId(clinicId + "|" + userId);
            new_item.setStatus(status);
            new_item.setDate(date);
            new_item.setTime(time);
            new_item.setNumber(number);
            new_item.setMessage(message);
            new_item.setClinicName(clinicName);
            new_item.setSubMessage(subMessage);
            new_item.setPatientId(userId);
            new_item.setUrl(url);
            new_item.setActive(null); //Активность запроса
            realm.copyToRealmOrUpdate(new_item);
        } else {
            item.setStatus(status);
            item.setDate(date);
            item.setTime(time);
            item.setNumber(number);
            item.setMessage(message);
            item.setClinicName(clinicName);
            item.setSubMessage(subMessage);
            item.setPatientId(userId);
            item.setUrl(url);
            item.setActive(null);
            realm.copyToRealmOrUpdate(item);
        }
        realm.commitTransaction();
    }

    /**
     * The session key is clinicId|patientId, in that order. saveEntry looks sessions up with the
     * clinic id first and the patient id second.
     */
    public InboxSession findSession(String clinicId, String patientId) {
        return realm.where(InboxSession.class).equalTo("id", clinicId + "|" + patientId).findFirst();
    }

    public void deactivateSession(String clinicId, String patientId) {
        InboxSession item = findSession(clinicId, patientId);
        realm.beginTransaction();
        if (item != null) {
            item.setStatus(0);
            realm.copyToRealmOrUpdate(item);
        }
        realm.commitTransaction();
    }

    public List<InboxSession> listSessions() {
        // Sorted ascending by the date field.
        QueryResults<InboxSession> items = realm.where(InboxSession.class).sortBy("lastDate").findAll();
        return items;
    }

    public void deleteMessage(String id) {
        InboxMessage item = realm.where(InboxMessage.class).equalTo("messageId", id).findFirst();
        if (item != null) {
            realm.beginTransaction();
            item.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    public void deleteSession(String clinicId, String patientId) {
        InboxSession item = realm.where(InboxSession.class).equalTo("id", clinicId + "|" + patientId).findFirst();
        if (item != null) {
            realm.beginTransaction();
            item.deleteFromRealm();
            realm.commitTransaction();
        }
    }

    /**
     * Adds up the status of all sessions (1 while a session has an unread message) and returns 0
     * when there are none.
     */
    public int countUnreadSessions() {
        int sum = 0;
        QueryResults<InboxSession> items = realm.where(InboxSession.class).findAll();
        for (InboxSession session : items) {
            sum += session.getStatus();
        }
        return sum;
    }

    /**
     * Appends message to the session keyed clinicId|patientId and creates the session on first
     * use. Every new message sets status to 1, and deactivateSession sets it back to 0.
     */
    public void saveEntry(String patientId, String clinicId, String clinicName, String patientName, InboxMessage message) {
        // Если очереди еще нет, создаем новую!
        InboxSession session = findSession(clinicId, patientId);
        realm.beginTransaction();
        if (session == null) {
            session = new InboxSession();
            session.setId(clinicId + "|" + patientId);
            session.setClinicId(clinicId);
            session.setPatientId(patientId);
            session.setLastBody(message.getContent());
            session.setLastDate(message.getDate());
            session.setStatus(1);
            session.setClinicName(clinicName);
            session.setPatientName(patientName);
            session.setLastTitle(message.getFileName());
            MessageList<InboxMessage> items = new MessageList<>();
            items.add(message);
            session.setMessages(items);
            realm.copyToRealmOrUpdate(session);
        } else {
            session.setLastTitle(message.getFileName());
            session.setLastBody(message.getContent());
            session.setLastDate(message.getDate());
            session.setStatus(1);
            // On update only the last* fields and status change. The clinic and patient names keep
            // their first values.
            session.getMessages().add(message);
            realm.copyToRealmOrUpdate(session);
        }
        realm.commitTransaction();
    }

    //< Для таблицы записей на прием --------------------------------------------------------------------------------------------------------------------
    // Сохраняем запись
    public ProfileItem saveAppointment(String clinicId, String patientId, String patientName, String clinicName, String doctorName, String clinicAddress, String clinicUrl) {
        // Here the lookup runs inside the transaction, unlike in saveProfile.
        realm.beginTransaction();
        ProfileItem item = findAppointment(clinicId, patientId);
        if (item == null) {
            // Элементов нет, поэтому сразу создаем новый элемент
            item = new ProfileItem();
            item.setId(clinicId + "|" + patientId);
            item.setLastName(patientId);
            item.setFirstName(patientName);
            item.setBirthDate(clinicId);
            item.setRelation(clinicName);
            // Gender holds the time of this save as Date.toString(), and it is rewritten on every
            // update.
            item.setGender(new Date().toString());
            item.setAddress(doctorName);
            item.setPhone(clinicAddress);
            item.setEmail(clinicUrl);
            realm.copyToRealmOrUpdate(item);
        } else {
            // On update the id, lastName, birthDate and relation fields keep the values they were
            // created with.
            item.setFirstName(patientName);
            item.setGender(new Date().toString());
            item.setAddress(doctorName);
            item.setPhone(clinicAddress);
            item.setEmail(clinicUrl);
            realm.copyToRealmOrUpdate(item);
        }
        realm.commitTransaction();
        return item;
    }

    public ProfileItem findAppointment(String clinicId, String patientId) {
        return realm.where(ProfileItem.class).equalTo("id", clinicId + "|" + patientId).findFirst();
    }

    // Удаляем сохраненную запись на прием
    public void deleteAppointment(String clinicId, String patientId) {
        ProfileItem item = realm.where(ProfileItem.class).equalTo("id", clinicId + "|" + patientId).findFirst();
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

    //< Для статуса очереди или ошибки, который карточка профиля покажет один раз --------------------------------------------------------------------------------------------------------------------

    public PNObject getPendingStatus() {
        // The pending status is a single row with the key "1".
        return realm.where(PNObject.class).equalTo("key", "1").findFirst();
    }

    /**
     * The type argument is stored as the message type. The reserve1 field is reset
     * to null on every save.
     */
    public void savePendingStatus(String type, String status, String clinicId, String patientId, String clinicName, String patientName, String message, String date, String time) {
        PNObject pending = getPendingStatus();
        realm.beginTransaction();
        if (pending == null) {
            pending = new PNObject();
            pending.setKey("1");
            pending.setClinicId(clinicId);
            pending.setPatientId(patientId);
            pending.setClinicName(clinicName);
            pending.setPatientName(patientName);
            pending.setMessage(message);
            pending.setSDate(date);
            pending.setSTime(time);
            pending.setType(type);
            pending.setStatus(status);
            pending.setReserve1(null);
            realm.copyToRealmOrUpdate(pending);
        } else {
            pending.setClinicId(clinicId);
            pending.setPatientId(patientId);
            pending.setClinicName(clinicName);
            pending.setPatientName(patientName);
            pending.setMessage(message);
            pending.setSDate(date);
            pending.setSTime(time);
            pending.setType(type);
            pending.setStatus(status);
            pending.setReserve1(null);
            realm.copyToRealmOrUpdate(pending);
        }
        realm.commitTransaction();
    }

    /**
     * Removes every pending status row, not only the row with key "1".
     */
    public void clearPendingStatus() {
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
     * Stores photo in the passport field of the appointment. When no appointment is found, only
     * an empty transaction is committed.
     */
    public void updateAppointmentPhoto(String clinicId, String patientId, String photo) {
        RealmContext realm = RealmContext.getInstance();
        ProfileItem item = findAppointment(clinicId, patientId);
        realm.beginTransaction();
        if (item != null) {
            item.setPassport(photo);
            realm.copyToRealmOrUpdate(item);
        }
        realm.commitTransaction();
    }
}
