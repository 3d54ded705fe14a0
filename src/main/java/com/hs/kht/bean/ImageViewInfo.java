package com.hs.kht.bean;

import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo;

/**
 * One image for the full-screen preview; holds only its address.
 */
public class ImageViewInfo implements IPreviewInfo {

    private String url;

    public ImageViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
