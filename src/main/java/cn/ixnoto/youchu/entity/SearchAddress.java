package cn.ixnoto.youchu.entity;

import java.io.Serializable;

/**
 * A picked street address with its map coordinates. The coordinates are boxed and read null until
 * set.
 */
public class SearchAddress implements Serializable {
    private static final long serialVersionUID = 1L;
    private String detail;
    private Double bmapLng;
    private Double bmapLat;

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Double getBmapLng() {
        return bmapLng;
    }

    public void setBmapLng(Double bmapLng) {
        this.bmapLng = bmapLng;
    }

    public Double getBmapLat() {
        return bmapLat;
    }

    public void setBmapLat(Double bmapLat) {
        this.bmapLat = bmapLat;
    }
}
