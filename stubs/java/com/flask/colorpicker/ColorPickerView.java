// Stand-in for com.flask.colorpicker.ColorPickerView (QuadFlask colorpicker, not served):
// only the wheel types that callers name.
package com.flask.colorpicker;

/**
 * Here only a holder for the enum, not a view.
 */
public class ColorPickerView {

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}
