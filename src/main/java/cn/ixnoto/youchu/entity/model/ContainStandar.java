package cn.ixnoto.youchu.entity.model;

import java.util.List;

/**
 * One block of the first page: a title with its standards or images. standerds is spelled as the
 * server sends it.
 */
public class ContainStandar {
    private String title;
    private List<StandardDemo> standerds;
    private List<StandardDemo> imageModels;

    public String getTitle() {
        return title;
    }

    public List<StandardDemo> getStanderds() {
        return standerds;
    }

    public List<StandardDemo> getImageModels() {
        return imageModels;
    }
}
