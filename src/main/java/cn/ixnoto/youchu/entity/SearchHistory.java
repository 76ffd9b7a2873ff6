package cn.ixnoto.youchu.entity;

/**
 * One stored search entry, kept as JSON in the preferences.
 */
public class SearchHistory {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
