// Stand-in for com.flask.colorpicker.OnColorSelectedListener (QuadFlask colorpicker, not served).
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
