// Stand-in for the QuadFlask colour picker (not served here): a dialog with a colour edit field, no wheel.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
