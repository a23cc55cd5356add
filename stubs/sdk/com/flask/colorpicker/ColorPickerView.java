// Stand-in for the QuadFlask colour picker (not served here): a dialog with a colour edit field, no wheel.
package com.flask.colorpicker;

public class ColorPickerView {

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}
