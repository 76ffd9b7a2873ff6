package cn.ixnoto.youchu.entity.model;

/**
 * One review of an item: who wrote it, when and what (ReviewsNewsItemAdapter shows them).
 */
public class ReviewsModel {
    private String userName;
    private String formatTime;
    private String content;

    public String getUserName() {
        return userName;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public String getContent() {
        return content;
    }
}
