/*
 * Keeps a local SQLite store of clinic–patient mappings, bookings and push-message tables, reached
 * through one shared helper held in a static field. onCreate builds every table in final form at
 * once, while onUpgrade creates each table or column inside its own try block, so a step that
 * fails because it was already applied is swallowed and the rest still run. During an upgrade,
 * migrateMappings reads old CLINIC_PATIENT_MAPPING rows, where one row packs several patients, and
 * writes one CLINIC_PATIENT_MAPPING2 row per patient through saveMapping before dropping the old
 * table. clearClinicMappings and getClinicPatients use the static instance, so it must be set,
 * normally by getInstance, before they run.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class PatientMappingDatabase extends SQLiteOpenHelper {

    /**
     * Shared helper created lazily by getInstance; clearClinicMappings and getClinicPatients go
     * through this field rather than through this, so they act on it whichever object they are
     * called on.
     */
    public static PatientMappingDatabase instance;

    public PatientMappingDatabase(Context context) {

        // Version 12: when an existing file has a lower version, SQLiteOpenHelper calls onUpgrade
        // on the next open, and when it has a higher one it calls onDowngrade.
        super(context, "germs_sifrnet.db", null, 12);
    }

    /**
     * Synchronized so that two threads making the first call together still create only one
     * helper.
     */
    public static synchronized PatientMappingDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so the long-lived singleton
            // does not hold on to an Activity.
            instance = new PatientMappingDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public final void migrateMappings(SQLiteDatabase db){
        // Reads and writes through the db passed in: the helper's own getters would open it
        // again from inside the upgrade.
        List<ClinicRecord> clinicRecords = getClinicMappings(db);
        // Each old clinic row fans out: a row packing patients p1 and p2 becomes two
        // CLINIC_PATIENT_MAPPING2 rows with the same clinic id, name and address.
        for (ClinicRecord cr : clinicRecords) {
            List<PatientRecord> patientRecords = cr.getPatients();
            String clinicId = cr.getClinicId() ;
            String clinicAddress = cr.getClinicAddress() ;
            String clinicName = cr.getClinicName() ;

            for (PatientRecord pr: patientRecords) {
                saveMapping(db, clinicId, clinicName, pr.getPatientId(),  pr.getPatientName(), clinicAddress);
            }


        }

        // The old table is dropped after the copy whatever saveMapping returned, because its
        // result is not used here; IF EXISTS makes a repeat call harmless once the table is gone.
        try {
            db.execSQL("DROP TABLE IF EXISTS CLINIC_PATIENT_MAPPING;");
        }catch (Exception e){
        }
    }

    public void createPushTables(SQLiteDatabase db){
        // Both CREATE statements share one try block: if PUSH_MESSAGE already exists, its CREATE
        // throws and PUSH_MESSAGE_HEADER is not attempted either.
        try {
            String CREATE_PUSH_MESSAGE = "CREATE TABLE PUSH_MESSAGE (PUSH_MESSAGE_ID TEXT PRIMARY KEY,MESSAGE_ID TEXT,PUSH_MESSAGE_IMAGE_FILE_NAME TEXT,PUSH_MESSAGE_IS_READ INTEGER,PUSH_MESSAGE_DATE TEXT,PUSH_MESSAGE_CONTENT TEXT,PUSH_MESSAGE_IS_REMOVE INTEGER);";
            db.execSQL(CREATE_PUSH_MESSAGE);


            String CREATE_PUSH_MESSAGE_HEADER = "CREATE TABLE PUSH_MESSAGE_HEADER (MESSAGE_ID TEXT PRIMARY KEY,PATIENT_ID TEXT,CLINIC_ID TEXT,PATIENT_NAME TEXT,CLINIC_NAME TEXT,TITLE TEXT,CATEGORY TEXT,NAME TEXT,DATE TEXT,UNREAD_COUNT INTEGER);";
            db.execSQL(CREATE_PUSH_MESSAGE_HEADER);
        } catch (Exception e) {
        }
    }

    /**
     * Removes every mapping row at once; errors are swallowed, so callers cannot tell whether the
     * delete happened. The shared connection stays open for the helper's other callers.
     */
    public void clearClinicMappings()  {
        try {
            SQLiteDatabase db = instance.getWritableDatabase();
            String query = "delete from CLINIC_PATIENT_MAPPING2";
            db.execSQL(query);
        } catch (Exception e) {

        }
    }



    @Override
    public void finalize() throws Throwable
    {
        super.finalize();
    }


    @SuppressLint("Range")
    public final List<ClinicRecord> getClinicMappings(SQLiteDatabase db)  {
        List<ClinicRecord> clinics = new ArrayList<>();
        Cursor cursor = null;
        // Any exception, including a missing table or a null id or name column, ends the scan;
        // clinics read before it are still returned, and a missing table gives an empty list.
        try {
            String query = "SELECT * FROM CLINIC_PATIENT_MAPPING";

            cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                ClinicRecord cr = new ClinicRecord();
                cr.setClinicId(cursor.getString(cursor.getColumnIndex("CLINIC_ID")));
                cr.setClinicName(cursor.getString(cursor.getColumnIndex("CLINIC_NAME")));
                cr.setClinicAddress(cursor.getString(cursor.getColumnIndex("CLINIC_ADDRESS")));

                // ids and names are stored as ';'-separated lists of equal length
                String patient_IDs = cursor.getString(cursor.getColumnIndex("PATIENT_ID"));
                String patient_NAMEs = cursor.getString(cursor.getColumnIndex("PATIENT_NAME"));
                // For example, "p1;p2" with "Ann;Bob" gives the pairs (p1, Ann) and (p2, Bob);
                // "p1;p2" with "Ann" has lengths 2 and 1, so no patients are set but the clinic is
                // still added.
                String[] patientIdArray =  patient_IDs.split(";");
                String[] patientNameArray =  patient_NAMEs .split(";");
                if (patientIdArray!= null && patientIdArray.length > 0 && patientNameArray != null && patientNameArray.length > 0) {
                    if(patientIdArray.length == patientNameArray.length) {
                        List<PatientRecord> prList = new ArrayList<PatientRecord>();
                        for (int i = 0; i < patientIdArray.length; i++) {

                            PatientRecord pr = new PatientRecord();
                            pr.setPatientId(patientIdArray[i]);
                            pr.setPatientName(patientNameArray[i]);
                            prList.add(pr);
                        }
                        cr.setPatients(prList);
                    }
                }
                clinics.add(cr);
            }

        } catch (Exception e) {
         }
        finally {
            // Closing in finally releases the cursor even when the loop above threw.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close(); }
        }

        return clinics;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A fresh install creates CLINIC_PATIENT_MAPPING2 with PROFILE_IMAGE and ALLERGY already
        // present, so no migration runs; the old mapping table is still created here as well.
        String CREATE_MAPPING_TABLE = "CREATE TABLE CLINIC_PATIENT_MAPPING (_id INTEGER PRIMARY KEY,CLINIC_ID TEXT,CLINIC_ADDRESS TEXT,CLINIC_NAME TEXT,PATIENT_ID TEXT,PATIENT_NAME TEXT);";



        // create mapping table
        db.execSQL(CREATE_MAPPING_TABLE);


        String CREATE_MAPPING_BOOKING = "CREATE TABLE BOOKING (COLUMN_BOOKING_BOOKING_ID TEXT PRIMARY KEY,COLUMN_BOOKING_PATIENT_NAME TEXT,COLUMN_BOOKING_CLINIC_ID TEXT,COLUMN_BOOKING_CLINIC_NAME TEXT,COLUMN_BOOKING_PATIENT_ID TEXT,COLUMN_BOOKING_BOOKING_NUMBER TEXT,COLUMN_BOOKING_CURRENT_NUMBER TEXT,COLUMN_BOOKING_DOUBLE_BOOKED TEXT,COLUMN_BOOKING_CLINIC_CLOSED TEXT,COLUMN_BOOKING_INVALID_USER TEXT,COLUMN_BOOKING_MESSAGES TEXT,COLUMN_BOOKING_QUEUE_NUMBER TEXT,COLUMN_BOOKING_MESSAGE1 TEXT,COLUMN_BOOKING_MESSAGE2 TEXT,COLUMN_BOOKING_DATE TEXT,COLUMN_BOOKING_STATUS1 TEXT);";

        // create booking table
        db.execSQL(CREATE_MAPPING_BOOKING);


        // create push notification tables
        db.execSQL("CREATE TABLE PUSH_MESSAGE (PUSH_MESSAGE_ID TEXT PRIMARY KEY,MESSAGE_ID TEXT,PUSH_MESSAGE_IMAGE_FILE_NAME TEXT,PUSH_MESSAGE_IS_READ INTEGER,PUSH_MESSAGE_DATE TEXT,PUSH_MESSAGE_CONTENT TEXT,PUSH_MESSAGE_IS_REMOVE INTEGER);");
        db.execSQL("CREATE TABLE PUSH_MESSAGE_HEADER (MESSAGE_ID TEXT PRIMARY KEY,PATIENT_ID TEXT,CLINIC_ID TEXT,PATIENT_NAME TEXT,CLINIC_NAME TEXT,TITLE TEXT,CATEGORY TEXT,NAME TEXT,DATE TEXT,UNREAD_COUNT INTEGER);");

        String CREATE_MAPPING_TABLE2 = "CREATE TABLE CLINIC_PATIENT_MAPPING2 (_id INTEGER PRIMARY KEY,CLINIC_ID TEXT,CLINIC_ADDRESS TEXT,CLINIC_NAME TEXT,PATIENT_ID TEXT,PROFILE_IMAGE TEXT,ALLERGY TEXT,PATIENT_NAME TEXT);";



        // create mapping table 2
        db.execSQL(CREATE_MAPPING_TABLE2);


    }


    @Override
    public void onDowngrade( SQLiteDatabase db, int oldVersion, int newVersion) {
         // The lower newVersion is passed through, and every step in onUpgrade is guarded by
         // newVersion > oldVersion, so a downgrade leaves the schema as it is. Overriding this
         // also replaces SQLiteOpenHelper's default downgrade handling, which throws.
         onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // create push notification table
        if (newVersion > oldVersion) {
            try {

                createPushTables(db);
            }catch (Exception e){ }
        }


        // create mapping table 2
        if (newVersion > oldVersion) {
            try {



            String CREATE_MAPPING_TABLE2 = "CREATE TABLE CLINIC_PATIENT_MAPPING2 (_id INTEGER PRIMARY KEY,CLINIC_ID TEXT,CLINIC_ADDRESS TEXT,CLINIC_NAME TEXT,PATIENT_ID TEXT,PROFILE_IMAGE TEXT,ALLERGY TEXT,PATIENT_NAME TEXT);";



            // create mapping table
            db.execSQL(CREATE_MAPPING_TABLE2);
                // Runs only if the CREATE just above succeeded; if CLINIC_PATIENT_MAPPING2 already
                // existed, the exception skips this migration.
                migrateMappings(db);

        }catch (Exception e){ }
        }


            // create booking table
        if (newVersion > oldVersion) {
            try {

            String CREATE_MAPPING_BOOKING = "CREATE TABLE BOOKING (COLUMN_BOOKING_BOOKING_ID TEXT PRIMARY KEY,COLUMN_BOOKING_PATIENT_NAME TEXT,COLUMN_BOOKING_CLINIC_ID TEXT,COLUMN_BOOKING_CLINIC_NAME TEXT,COLUMN_BOOKING_PATIENT_ID TEXT,COLUMN_BOOKING_BOOKING_NUMBER TEXT,COLUMN_BOOKING_CURRENT_NUMBER TEXT,COLUMN_BOOKING_DOUBLE_BOOKED TEXT,COLUMN_BOOKING_CLINIC_CLOSED TEXT,COLUMN_BOOKING_INVALID_USER TEXT,COLUMN_BOOKING_MESSAGES TEXT,COLUMN_BOOKING_QUEUE_NUMBER TEXT,COLUMN_BOOKING_MESSAGE1 TEXT,COLUMN_BOOKING_MESSAGE2 TEXT,COLUMN_BOOKING_DATE TEXT,COLUMN_BOOKING_STATUS1 TEXT);";

            // create booking table
            db.execSQL(CREATE_MAPPING_BOOKING);

                // If the earlier migration already dropped CLINIC_PATIENT_MAPPING,
                // getClinicMappings catches the failed query and returns an empty list, so this
                // call copies nothing. If BOOKING already existed, this call is skipped.
                migrateMappings(db);
        }catch (Exception e){

        }
        }

        // add PROFILE_IMAGE column to mapping table 2
        if (newVersion > oldVersion) {

            // A CLINIC_PATIENT_MAPPING2 created earlier in this upgrade already has PROFILE_IMAGE,
            // so this ALTER fails quietly; it changes only a table that was created without the
            // column.
            String PROFILE_IMAGE = "ALTER TABLE CLINIC_PATIENT_MAPPING2 ADD COLUMN PROFILE_IMAGE TEXT ;";
            try {
            db.execSQL(PROFILE_IMAGE);
            } catch (Exception e) {

            }
        }

        // add ALLERGY column to mapping table 2
        if (newVersion > oldVersion) {
            // Like the PROFILE_IMAGE step, this only changes a table that lacks ALLERGY; otherwise
            // the duplicate-column error is swallowed.
            String COLUMN_ALLERGY = "ALTER TABLE CLINIC_PATIENT_MAPPING2 ADD COLUMN ALLERGY TEXT ;";
            try {
                db.execSQL(COLUMN_ALLERGY);
            } catch (Exception e) {
            }
        }


    }


    @SuppressLint("Range")
    public ArrayList<PatientRecord> getClinicPatients()  {
        ArrayList<PatientRecord> patientRecords = new ArrayList<>();
        // The readable connection is not closed here, because the helper shares it with its other
        // callers.
        SQLiteDatabase db = instance.getReadableDatabase();
        Cursor cursor = null;
        try {
            String query = "SELECT * FROM CLINIC_PATIENT_MAPPING2";

            cursor = db.rawQuery(query, null);
            // Produces one flat PatientRecord per row; rows written by saveMapping have null
            // PROFILE_IMAGE and ALLERGY until something else sets them. Any failure mid-scan
            // returns the rows read so far.
            while (cursor.moveToNext()) {
                PatientRecord pr = new PatientRecord();
                pr.setClinicId(cursor.getString(cursor.getColumnIndex("CLINIC_ID")));
                pr.setClinicName(cursor.getString(cursor.getColumnIndex("CLINIC_NAME")));
                pr.setClinicAddress(cursor.getString(cursor.getColumnIndex("CLINIC_ADDRESS")));
                pr.setPatientId(cursor.getString(cursor.getColumnIndex("PATIENT_ID")));
                pr.setPatientName(cursor.getString(cursor.getColumnIndex("PATIENT_NAME")));
                pr.setProfileImage(cursor.getString(cursor.getColumnIndex("PROFILE_IMAGE")));
                pr.setAllergy(cursor.getString(cursor.getColumnIndex("ALLERGY")));
                patientRecords.add(pr);
            }

        } catch (Exception e) {
         }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close(); }
        }

        return patientRecords;
    }

    /**
     * Updates the row matching both clinic and patient id, or inserts one if none exists, so each
     * pair is stored once; it returns false when the write failed.
     */
    public boolean saveMapping(SQLiteDatabase db, String clinicId, String clinicName, String patientId, String patientName, String address)  {

        Cursor cursor = null;
        long count;
        try {

            // The query only tests whether a matching row exists; ALLERGY is selected just to have
            // a column to return.
            String query = "SELECT ALLERGY FROM CLINIC_PATIENT_MAPPING2"
                    + " WHERE CLINIC_ID=?" + " "
                    + " and PATIENT_ID=?";

            cursor = db.rawQuery(query, new String[]{clinicId,  patientId});
            if(cursor.moveToNext()){

                // The update leaves the ids, PROFILE_IMAGE and ALLERGY as they are, and its row
                // count is not used, so this branch always ends with true unless an exception is
                // thrown.
                ContentValues cv = new ContentValues();
                cv.put("CLINIC_NAME", clinicName);

                cv.put("CLINIC_ADDRESS", address);
                cv.put("PATIENT_NAME", patientName);

                // update existing mapping
                db.update("CLINIC_PATIENT_MAPPING2", cv, "CLINIC_ID=?  "
                        + "and PATIENT_ID=?",
                        new String[]{clinicId,  patientId});

            }else {

                ContentValues cv = new ContentValues();
                cv.put("CLINIC_ID", clinicId);
                cv.put("CLINIC_NAME", clinicName);

                cv.put("CLINIC_ADDRESS", address);
                cv.put("PATIENT_ID", patientId);
                cv.put("PATIENT_NAME", patientName);

                 // insert reports failure by returning -1 instead of throwing, hence the check
                 // below. Calling twice with the same clinic and patient ids inserts on the first
                 // call and updates the names on the second, leaving one row.
                 count = db.insert("CLINIC_PATIENT_MAPPING2", null, cv);

                if (count == -1) {
                    return false;
                }
             }



        } catch (Exception e) {
             return false;
         }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close(); }
        }
        return true;
    }



}
