/*
 * Holds one named entity from the phrase analysis reply: its name, a salience weight and a type.
 * Phrase merges entities by name and scales salience into a boost, so name and salience are the
 * fields that matter there.
 */
package de.selvivo.android.dao.model.bookmatcher;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Entity implements Serializable {

    private static final long serialVersionUID = -917437443876122656L;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * Boxed, so a missing key leaves null; Phrase unboxes it when it compares values.
     */
    @Expose
    @SerializedName("salience")
    private Double salience;

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * Prints only the name. For the name "Biology" it returns Entity{name='Biology'}.
     */
    @Override
    public String toString() {
        return "Entity{"
                + "name='"
                + name
                + '\''
                + '}';
    }

    public String getName() {
        return name;
    }

    public Double getSalience() {
        return salience;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSalience(Double salience) {
        this.salience = salience;
    }

    public void setType(String type) {
        this.type = type;
    }

}
