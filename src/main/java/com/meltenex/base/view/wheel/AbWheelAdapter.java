package com.meltenex.base.view.wheel;

/** 
 * 轮子数据接口.
 */
public interface AbWheelAdapter {
    
    /** 
     * 获取数据项.
     * @param index 下标
     * @return 条目内容
     */
    public String getItem(int index);
    
    /** 
     * 获取项数.
     * @return 条目数量
     */
    public int getItemsCount();
    
    /** 
     * 获取长度.
     * @return 条目长度
     */
    public int getMaximumLength();
}
