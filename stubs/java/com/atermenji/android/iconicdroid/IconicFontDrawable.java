// Stand-in for IconicDroid's icon-font drawable (not served in any registry here). The app only
// names it as a parameter type (UtilsDevice.initFont), so the type is all that is needed.
package com.atermenji.android.iconicdroid;

import android.graphics.drawable.Drawable;

public abstract class IconicFontDrawable extends Drawable {
}
