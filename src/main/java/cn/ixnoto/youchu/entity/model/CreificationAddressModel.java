package cn.ixnoto.youchu.entity.model;

/**
 * The area ids of the user's location, as text.
 */
public class CreificationAddressModel {
    private String state;
    private String city;
    private String district;

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
