/*
 * Builds DisplayImageOptions for the image loader; each call returns a new options object with
 * memory and disk caching both turned on.
 */
package com.ixrano.user.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptionsFactory {

    /**
     * 加载中、失败、空地址都显示 placeholderRes
     */
    public DisplayImageOptions buildImageOptions(int placeholderRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageOnFail(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
