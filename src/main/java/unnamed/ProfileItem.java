/*
 * Profile record of ten string fields, keyed by id for Realm. Public getX and setX methods do not
 * touch the fields themselves: they go through the interface accessors, which are named after the
 * fields for reads and storeX for writes, and those accessors read or assign the fields directly.
 * Because the overridable accessors sit in the middle, a subclass that overrides one also changes
 * what the matching getter or setter does. The constructor injects the object context when the
 * instance is a RealmObjectProxy.
 */
package unnamed;

import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class ProfileItem extends ProfileBase implements ProfileItemFields {

    // --- Core profile fields ---
    @PrimaryKey
    public String id;
    public String firstName;
    public String lastName;
    public String relation;
    public String birthDate;
    public String gender;
    public String email;
    public String phone;
    public String passport;
    public String address;

    public ProfileItem() {
        // managed proxy subclasses set up their object context on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // ---Getters and setters ---
    public String getBirthDate() {
        // Getters exist only for birth date, relation, last name, first name and passport. The
        // other fields are read only through their accessors.
        return birthDate();
    }
    public String getRelation() {
        return relation();
    }
    public String getLastName() {
        return lastName();
    }
    public String getFirstName() {
        return firstName();
    }
    public String getPassport() {
        return passport();
    }

    // --- Setters ---
    public void setPhone(String phone) {
        // Each setter replaces the value unconditionally. Null is accepted and nothing is
        // validated or trimmed.
        storePhone(phone);
    }
    public void setBirthDate(String birthDate) {
        storeBirthDate(birthDate);
    }
    /**
     * This is the only public way to change the primary key. Nothing here checks that the new id
     * is unique or non-null.
     */
    public void setId(String id) {
        storeId(id);
    }
    public void setRelation(String relation) {
        storeRelation(relation);
    }
    public void setLastName(String lastName) {
        storeLastName(lastName);
    }
    public void setFirstName(String firstName) {
        storeFirstName(firstName);
    }
    public void setGender(String gender) {
        storeGender(gender);
    }
    public void setPassport(String passport) {
        storePassport(passport);
    }
    public void setAddress(String address) {
        storeAddress(address);
    }
    public void setEmail(String email) {
        storeEmail(email);
    }

    // --- Field accessors ---
    @Override
    public void storeId(String id) {
        // The accessors are the only methods that touch the fields, so a proxy that overrides them
        // changes where every read and write goes.
        this.id = id;
    }

    @Override
    public void storeGender(String gender) {
        this.gender = gender;
    }

    @Override
    public void storePhone(String phone) {
        this.phone = phone;
    }

    /**
     * There is no getId, so callers read the key through this accessor.
     */
    @Override
    public String id() {
        return id;
    }

    @Override
    public String email() {
        return email;
    }

    @Override
    public void storePassport(String passport) {
        this.passport = passport;
    }

    @Override
    public void storeEmail(String email) {
        this.email = email;
    }

    @Override
    public void storeFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void storeAddress(String address) {
        this.address = address;
    }

    @Override
    public String firstName() {
        return firstName;
    }

    @Override
    public String relation() {
        return relation;
    }

    @Override
    public String address() {
        return address;
    }

    @Override
    public String gender() {
        return gender;
    }

    @Override
    public void storeBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    @Override
    public void storeRelation(String relation) {
        this.relation = relation;
    }

    @Override
    public String birthDate() {
        return birthDate;
    }

    @Override
    public void storeLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String lastName() {
        return lastName;
    }

    @Override
    public String phone() {
        return phone;
    }

    @Override
    public String passport() {
        return passport;
    }
}
