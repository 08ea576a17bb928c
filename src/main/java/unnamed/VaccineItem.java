/*
 * A plain holder for one vaccine entry, filled through setters. name, both descriptions and the
 * two dose counts are read back by the list rows, while vaccineId and type have setters only.
 */
package unnamed;

/**
 * One vaccine of the patient as the server lists it (mobile_vaccination): doses given
 * (progress1) of doses due (progress2).
 */
public class VaccineItem {
    public String vaccineId;
    public String name;
    public String description;
    public String description2;
    /**
     * Both counts are 0 until they are set; such a row then reads "0/0" on a bar whose maximum is
     * 0.
     */
    public int progress1;
    public int progress2;
    public String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription2() {
        return description2;
    }

    public void setDescription2(String description2) {
        this.description2 = description2;
    }

    public int getProgress1() {
        return progress1;
    }

    public void setProgress1(int progress1) {
        this.progress1 = progress1;
    }

    public int getProgress2() {
        return progress2;
    }

    public void setProgress2(int progress2) {
        this.progress2 = progress2;
    }

    public void setVaccineId(String vaccineId) {
        this.vaccineId = vaccineId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
