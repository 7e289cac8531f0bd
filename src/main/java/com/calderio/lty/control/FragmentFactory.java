/*
 * Builds a fragment of the given class through its no-argument constructor, and returns null if
 * loading or instantiating fails for any reason.
 */
package com.calderio.lty.control;

import com.calderio.lty.absolute.BaseFragment;

public class FragmentFactory {
    public static <T extends BaseFragment>T create(Class<T>fragmetCls){
        BaseFragment fragment = null;
        try {
            Class<?> clazz = Class.forName(fragmetCls.getName());
            fragment = (BaseFragment) clazz.newInstance();
        }catch (Exception e){
        }
        return (T)fragment;
    }
}
