/*
 * Carries the user's id, name and mobile as plain strings. SharedPrefManager builds one from
 * stored values, any of which may be null.
 */
package digi.coders.jdscredit.model;

/** The signed-in user, as the server sends it. */
public class UserDetail {
    private String id;
    private String name;
    private String mobile;

    public UserDetail(String id, String name, String mobile) {
        this.id = id;
        this.name = name;
        this.mobile = mobile;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
