// Stand-in for the LCardView library (www.linwg.org.lib): a card container. Here it is a
// FrameLayout on a white, rounded background; the library's shadow attributes are not read.
package www.linwg.org.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LCardView extends FrameLayout {

    public LCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // Corners are fixed at 6 dp; the library's corner-radius attributes are ignored.
        background.setCornerRadius(6 * getResources().getDisplayMetrics().density);
        setBackground(background);
    }
}
