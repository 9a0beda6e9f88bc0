package com.renbevia.velderioModule.utils;

import android.widget.TextView;

import com.renbevia.velderioModule.controllers.containers.IconsTypeEnum;

public class IconsUtils {

    /**
     * Shows the icon's glyph in the view; the icon's name is what accessibility reads.
     */
    public static void setIcon(TextView textView, String icon, IconsTypeEnum iconType) {
        textView.setText(icon);
        // The constant's declared name is what is read out, so renaming a constant changes the
        // description.
        textView.setContentDescription(iconType.name());
    }
}
