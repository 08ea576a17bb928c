package unnamed;

/**
 * The profile as the edit form holds it: the patient's clinic and ids, the answers of the form,
 * and the codes that go back to the server unchanged. The date of birth is "ddMMyyyy" (the form
 * shows it as dd/MM/yyyy), gender "Male" or "Female", and the phone the full number with its
 * country code, e.g. "60123456789".
 */
public class ProfileForm {
    /**
     * Every field starts as "", so a field the server did not send reads as empty rather than
     * null.
     */
    public String clinicId = "";
    public String patientId = "";
    public String name = "";
    public String passport = "";
    public String gender = "";
    /**
     * For example, "25121990" is shown as 25/12/1990. The value is "" when the server's date was
     * not in the form "yyyy-MM-dd".
     */
    public String dateOfBirth = "";
    /**
     * This holds the full number. Its first two characters are the country code "60".
     */
    public String phone = "";
    public String smokeHabit = "";
    public String alcoholIntake = "";
    /**
     * profileCode and refCode are not edited by the form. They are sent back as received.
     */
    public String profileCode = "";
    public String refCode = "";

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSmokeHabit() {
        return smokeHabit;
    }

    public void setSmokeHabit(String smokeHabit) {
        this.smokeHabit = smokeHabit;
    }

    public String getAlcoholIntake() {
        return alcoholIntake;
    }

    public void setAlcoholIntake(String alcoholIntake) {
        this.alcoholIntake = alcoholIntake;
    }

    public String getProfileCode() {
        return profileCode;
    }

    public void setProfileCode(String profileCode) {
        this.profileCode = profileCode;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }
}
