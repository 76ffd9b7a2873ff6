package cn.ixnoto.youchu.entity;

/**
 * The envelope of every server reply. status 0 means success; otherwise detail holds the server's
 * message. data is null when the reply carries none.
 */
public class ResponseEntity<T> {
    private int status;
    private T data;
    private String detail;

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public String getDetail() {
        return detail;
    }
}
