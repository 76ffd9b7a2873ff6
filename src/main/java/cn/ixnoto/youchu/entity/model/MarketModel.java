/*
 * Read-only market record, Serializable with a fixed serialVersionUID. mid is boxed and reads null
 * when absent, while latitude and longitude are primitives that read 0.0 instead.
 */
package cn.ixnoto.youchu.entity.model;

import java.io.Serializable;

/**
 * A wholesale market with its position on the map.
 */
public class MarketModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer mid;
    private String mname;
    private String intro;
    private double latitude;
    private double longitude;

    public Integer getMid() {
        return mid;
    }

    public String getMname() {
        return mname;
    }

    public String getIntro() {
        return intro;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
