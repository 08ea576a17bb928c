/*
 * Declares paired accessors for the stored profile fields. Each storeX method writes a value and
 * the matching no-argument method of the same name reads it back, for example storeEmail and
 * email.
 */
package unnamed;

/**
 * The stored fields of ProfileItem, read and written through these accessors.
 */
public interface ProfileItemFields {
    void storeId(String id);

    void storeGender(String gender);

    void storePhone(String phone);

    String id();

    String email();

    void storePassport(String passport);

    void storeEmail(String email);

    void storeFirstName(String firstName);

    void storeAddress(String address);

    String firstName();

    String relation();

    String address();

    String gender();

    void storeBirthDate(String birthDate);

    void storeRelation(String relation);

    String birthDate();

    void storeLastName(String lastName);

    String lastName();

    String phone();

    String passport();
}
