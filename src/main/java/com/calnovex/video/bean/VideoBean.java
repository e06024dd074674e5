/*
 * One playable video as the grid uses it: the name under the cell, the poster address and the
 * stream address opened when the cell is picked.
 */
package com.calnovex.video.bean;

/**
 * Description: 视频实体类.
 */
public class VideoBean {

    private int id;
    private String name;
    private String description;
    private String playUrl;
    /**
     * Handed to BitmapUtils to load the cell's poster.
     */
    private String showPicUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getShowPicUrl() {
        return showPicUrl;
    }

    public void setShowPicUrl(String showPicUrl) {
        this.showPicUrl = showPicUrl;
    }
}
