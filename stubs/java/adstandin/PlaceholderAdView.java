// Stand-in for the ad views that the ad SDKs (GroMore, Pangle, GDT, Kuaishou, Kaijia) hand out: a
// placeholder that shows a solid shape with the word AD and reports once when it first appears on screen.
package adstandin;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class PlaceholderAdView extends TextView {
    private Runnable onShown;

    public PlaceholderAdView(Context context) {
        this(context, null);
    }

    public PlaceholderAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("AD");
        setTextSize(24);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFF3F6FB5);
        setMinHeight((int) (60 * getResources().getDisplayMetrics().density));
    }

    /** Runs once, posted when the view is first attached to a window. */
    public void setOnShown(Runnable onShown) {
        this.onShown = onShown;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (onShown != null) {
            MainLooper.post(onShown);
            onShown = null;
        }
    }
}
