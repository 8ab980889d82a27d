package app.model;

import java.io.Serializable;

/**
 * The name and e-mail address of a user; filled by Gson from the user JSON (key "email").
 */
public class Person implements Serializable {

    private String firstName;
    private String lastName;
    /**
     * Gson fills fields by name, so this field must stay "email" even though the getter says
     * getEmailAddress.
     */
    private String email;

    public Person(String firstName, String lastName, String email) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmailAddress() {
        return email;
    }
}
