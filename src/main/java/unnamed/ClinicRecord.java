/*
 * Holds a clinic's id, name and address together with the patients listed under it, through plain
 * getters and setters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A clinic of the old SQLite mapping table with its patients.
 */
public class ClinicRecord {
    public String clinicId;
    public String clinicName;
    public String clinicAddress;
    /**
     * Starts as an empty list, so getPatients gives null only after setPatients(null). setPatients
     * stores the list it is given instead of copying it.
     */
    public List<PatientRecord> patients = new ArrayList<>();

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

    public String getClinicAddress() {
        return clinicAddress;
    }

    public void setClinicAddress(String clinicAddress) {
        this.clinicAddress = clinicAddress;
    }

    public List<PatientRecord> getPatients() {
        return patients;
    }

    public void setPatients(List<PatientRecord> patients) {
        this.patients = patients;
    }
}
