package com.ixrano.user.callback;

/**
 * 
 * 列表项点击回调
 * @Description: 列表项点击回调接口
 */
public interface ItemClickListener {


    /**
     * 列表子项点击回调
     * @param obj 列表项中的数据
     * @param poistion 当前数据在列表中的位置
     */
    void onItemClick(String obj, int poistion);

}
