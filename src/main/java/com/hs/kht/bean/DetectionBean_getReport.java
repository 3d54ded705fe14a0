/*
 * Keeps a shared report of named image URLs plus the preview entries for them; both lists live on
 * one object, so clear() replaces them together, while the separate setters can leave them out of
 * step.
 */
package com.hs.kht.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder for the report images, created lazily and reset by clear(); imageViewInfos
 * parallels list for the full-screen preview.
 */
public class DetectionBean_getReport {
    private List<ListBean> list;
    /**
     * Not built from list here; whoever sets list must rebuild this one too, keeping index i of
     * both on the same image.
     */
    private List<ImageViewInfo> imageViewInfos;

    private DetectionBean_getReport() {
        list = new ArrayList<>();
        imageViewInfos = new ArrayList<>();
    }

    private static DetectionBean_getReport mDetectionBean_getReport;

    /**
     * Creates the holder on first call; it then lives until clear().
     */
    public static DetectionBean_getReport instance() {
        if (mDetectionBean_getReport == null) {
            synchronized (DetectionBean_getReport.class) {
                if (mDetectionBean_getReport == null) {
                    mDetectionBean_getReport = new DetectionBean_getReport();
                }
            }
        }
        return mDetectionBean_getReport;
    }

    /**
     * Replaces the singleton with empty lists; references already taken keep the old report.
     */
    public void clear() {
        mDetectionBean_getReport = new DetectionBean_getReport();
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Replaces only list; imageViewInfos keeps its old entries until set separately.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<ImageViewInfo> getImageViewInfos() {
        return imageViewInfos;
    }

    public void setImageViewInfos(List<ImageViewInfo> imageViewInfos) {
        this.imageViewInfos = imageViewInfos;
    }

    /**
     * One image: url and name both start as "".
     */
    public static class ListBean {

        private String url;
        private String name;

        public ListBean() {
            url = "";
            name = "";
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
