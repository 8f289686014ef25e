/*
 * Shows a buffering percentage, counted by a timer, in two text views plus an icon; when not
 * buffering, the same views show a pending text value. start runs a Handler loop that adds one
 * percent every 200 ms, up to 100. stop resets the count to zero and shows the value last passed
 * to setValueInsteadBuffering. The Handler binds to the thread that constructs the object, and its
 * callbacks update views, so construction belongs on the main thread.
 */
package info.tornebex.utils;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.comix.rounded.RoundedCornerImageView;

public class MyBuffering {
    private Handler handler = new Handler();
    public TextView tvBarBufferingValue;
    public TextView tvBarBufferingValueExpanded;
    RoundedCornerImageView bufferingIcon;

    private int bufferPercent = 0;
    private boolean buffering = false;
    private boolean allowDisplay = false;

    private boolean lastBuffering = false;

    public MyBuffering(TextView tvBarBufferingValue, TextView tvBarBufferingValueExpanded, RoundedCornerImageView bufferingIcon) {
        this.tvBarBufferingValue = tvBarBufferingValue;
        this.tvBarBufferingValueExpanded = tvBarBufferingValueExpanded;
        this.bufferingIcon = bufferingIcon;
    }

    private void updateBufferingText() {
        tvBarBufferingValue.setText("/ " + bufferPercent + "%");
        tvBarBufferingValueExpanded.setText(bufferPercent + "%");
        bufferingIcon.setVisibility(View.VISIBLE);

    }

    /**
     * Last value given to setValueInsteadBuffering, replayed by stop.
     */
    String pendingValue = "";

    public void setValueInsteadBuffering(String value) {
        // While buffering, the value is only stored and stop shows it later. An empty value clears
        // both texts and hides the icon; otherwise the compact text gets a "/ " prefix.
        pendingValue = value;

        if(!buffering) {
            tvBarBufferingValue.setText(value.isEmpty() ? "" :  "/ " + pendingValue);
            tvBarBufferingValueExpanded.setText(pendingValue);
            bufferingIcon.setVisibility(tvBarBufferingValueExpanded.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    public void start() {
        buffering = true;

        tvBarBufferingValue.setVisibility(View.VISIBLE);

        // Only a fresh start repaints at once; if the last tick saw buffering still on, the count
        // continues from its current value without an immediate repaint.
        if(!lastBuffering) updateBufferingText();
        // A loop still waiting for its tick is dropped, so only one loop runs.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The loop ends on the first tick after stop() sets buffering to false.
                lastBuffering = buffering;

                if(buffering) {

                    // increase by one step, up to 100
                    if(bufferPercent < 100) bufferPercent++;

                    updateBufferingText();

                    // repeat loop
                    handler.postDelayed(this, 200);
                }
            }
        }, 50);
    }

    public void stop() {
        bufferPercent = 0;
        buffering = false;

        setValueInsteadBuffering(pendingValue);
    }

    public boolean isBuffering() {
        return buffering;
    }

    public void setAllowDisplay(boolean allowDisplay) {
        this.allowDisplay = allowDisplay;
    }
}
