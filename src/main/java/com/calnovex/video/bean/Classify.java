/*
 * One video category: its id, its display name and the videos listed under it.
 */
package com.calnovex.video.bean;

import java.util.List;

/**
 * Description: 视频分类实体类.
 */
public class Classify {

    private int classifyId;
    private String classifyName;
    /**
     * VideoAdapter shows a null list as an empty grid.
     */
    private List<VideoBean> list;

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public List<VideoBean> getList() {
        return list;
    }

    public void setList(List<VideoBean> list) {
        this.list = list;
    }
}
