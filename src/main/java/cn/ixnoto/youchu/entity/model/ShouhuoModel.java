package cn.ixnoto.youchu.entity.model;

import java.util.List;

/**
 * The order settings: the choices of quote time and of time type.
 */
public class ShouhuoModel {
    private List<QuoteTime> quoteTimes;
    private List<TimeType> timeTypes;

    public List<QuoteTime> getQuoteTimes() {
        return quoteTimes;
    }

    public List<TimeType> getTimeTypes() {
        return timeTypes;
    }
}
