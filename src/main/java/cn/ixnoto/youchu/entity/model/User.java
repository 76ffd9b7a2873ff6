package cn.ixnoto.youchu.entity.model;

/**
 * The user returned by login. role is "normal" or "agency".
 */
public class User {
    private Integer id;
    private String role;
    private String pushId;

    public Integer getId() {
        return id;
    }

    public String getRole() {
        return role;
    }

    public String getPushId() {
        return pushId;
    }
}
