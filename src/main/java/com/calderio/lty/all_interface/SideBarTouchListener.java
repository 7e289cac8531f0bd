package com.calderio.lty.all_interface;

/**
 * Callback for touches on a side index bar.
 */
public interface SideBarTouchListener {

    /**
     * 触摸事件
     *
     * @param nameAndPosition 触摸得到值，当前索引位置
     * @param showCenterView  是否展示中间 TextView
     */
    void onTouch(String nameAndPosition, boolean showCenterView);
}
