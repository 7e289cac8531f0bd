/*
 * Maps each item to the layout id used to display it.
 */
package com.calderio.lty.all_interface;

//适配多种类型
public interface MultipleTypeSupport<T> {
    int getLayoutId(T t);
}
