package dramero.github.io.baselib.utils.theme;

import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * A dialog of the twelve skin colours in a grid of four columns; the current one carries a check
 * mark. Choosing a colour closes the dialog and then reports it to the callback.
 */
public class ColorChooserDialog {

    private Callback mCallback;

    public void setmCallback(Callback callback) {
        mCallback = callback;
    }

    public void show(AppCompatActivity activity, int current) {
        ColorEnum currentColor = ColorEnum.mapValueToTheme(current);
        float density = activity.getResources().getDisplayMetrics().density;
        int size = (int) (48 * density);
        int margin = (int) (8 * density);

        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(4);
        grid.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("选择主题")
                .setView(grid)
                .create();

        for (final ColorEnum colorEnum : ColorEnum.values()) {
            TextView square = new TextView(activity);
            square.setBackgroundColor(colorEnum.color);
            square.setGravity(Gravity.CENTER);
            square.setTextSize(20);
            square.setTextColor(Color.WHITE);
            // The shadow keeps the white mark visible on the light colours too.
            square.setShadowLayer(3, 0, 0, Color.BLACK);
            square.setText(colorEnum == currentColor ? "✓" : "");
            square.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closed first, because the callback may recreate the activity.
                    dialog.dismiss();
                    if (mCallback != null) {
                        mCallback.onColorSelection(colorEnum.value, colorEnum.darkerColor, colorEnum.color);
                    }
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(square, params);
        }
        dialog.show();
    }

    public interface Callback {
        /**
         * value is the ColorEnum value to store, darker and color the skin's ARGB shades.
         */
        void onColorSelection(int value, int darker, int color);
    }
}
