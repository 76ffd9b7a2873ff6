package cn.ixnoto.youchu.entity.model;

/**
 * One review of a store: who wrote it, when and what (StoreCommentAdapter shows them).
 */
public class StoreReviewModel {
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
