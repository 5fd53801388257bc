/*
 * Holds the single image address string returned by the server after an upload.
 */
package com.ixrano.user.model.response;

/**
 * 上传图片的结果
 */
public class ImgModel {
    private String image_url;

    public String getImage_url() {
        return image_url;
    }
}
