// Stand-in for the colour picker library: told the colour the user touches on a ColorPickerView.
package colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
