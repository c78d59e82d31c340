// Stand-in for the colour picker library: builds an AlertDialog showing a ColorPickerView. The
// positive button hands the chosen colour and all the wheel's colours to its listener.
package colordialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import colorpicker.ColorPickerView;
import colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private static final int PADDING_DP = 16;

    private final AlertDialog.Builder builder;
    private final ColorPickerView pickerView;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        pickerView = new ColorPickerView(context);
        int padding = Math.round(PADDING_DP * context.getResources().getDisplayMetrics().density);
        pickerView.setPadding(padding, padding, padding, padding);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        pickerView.setInitialColor(initialColor);
        return this;
    }

    /** CIRCLE is the only wheel, and the one the picker draws. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WheelType wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        pickerView.setDensity(density);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        pickerView.setOnColorSelectedListener(listener);
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text,
            final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(dialog, pickerView.getSelectedColor(),
                            pickerView.getAllColors());
                }
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text,
            DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** Builds the dialog around this builder's one picker view, so call it once per builder. */
    public AlertDialog build() {
        builder.setView(pickerView);
        return builder.create();
    }
}
