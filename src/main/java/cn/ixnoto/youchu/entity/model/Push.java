/*
 * A read-only holder for one message: its title, its content and a time already formatted as text,
 * each returned unchanged by its getter.
 */
package cn.ixnoto.youchu.entity.model;

/**
 * One message of /systemMsg/queryAll, shown by MessageItemAdapter.
 */
public class Push {
    private String title;
    private String content;
    private String formatTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getFormatTime() {
        return formatTime;
    }
}
