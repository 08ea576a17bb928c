/*
 * A plain holder for one mapping row, filled field by field through its setters, with no storage
 * of its own. The profile image and allergy have setters but no getters, so other code can read
 * them only through the public fields.
 */
package unnamed;

/**
 * One row of the SQLite clinic mapping table: a patient of a clinic.
 */
public class PatientRecord {
    public String clinicId;
    public String clinicName;
    public String clinicAddress;
    public String patientId;
    public String patientName;
    /**
     * This field is written by setProfileImage; with no getter, readers use the field directly.
     */
    public String profileImage;
    public String allergy;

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

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }
}
