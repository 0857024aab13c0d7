// Stand-in for the device camera and its QR decoder (a device, not rebuilt here).
package camera;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the device camera with a QR decoder: the code in front of it is the system property
 * "camera.qr" (its text); unset or empty, it sees nothing and keeps looking every half second.
 */
public final class QrCamera {

    /** Hears the text of the first code the camera reads. */
    public interface OnCodeListener {
        void onCode(String text);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCodeListener listener;

    private final Runnable look = new Runnable() {
        @Override
        public void run() {
            String text = System.getProperty("camera.qr");
            if (text == null || text.isEmpty()) {
                handler.postDelayed(this, 500);
            } else {
                listener.onCode(text);
            }
        }
    };

    /** Starts looking; the listener hears one code, then the camera stops. */
    public void start(OnCodeListener listener) {
        this.listener = listener;
        handler.removeCallbacks(look);
        handler.post(look);
    }

    public void stop() {
        handler.removeCallbacks(look);
    }
}
