package com.galrelor.utils;

import android.view.View;

public class ResUtil {

    /**
     * @return the view below parent whose id has that name
     */
    public static View getView(View parent, String idName) {
        return parent.findViewById(ResIdUtil.getId(parent.getContext(), idName, "id"));
    }
}
