package pe.com.renlerel.bean;

/**
 * One row of a generic masters table (TBL_...): its id, key, value and description.
 */
public class BeanMaestro {

    private int id;
    private String key;
    private String value;
    private String description;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The label that ChipGroup shows for a row. */
    @Override
    public String toString() {
        return description;
    }
}
