// Stand-in for the colour picker library: the positive button listener of the picker dialog.
package colordialog;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
