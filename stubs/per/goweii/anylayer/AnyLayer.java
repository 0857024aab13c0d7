// Stand-in for AnyLayer 4.x AnyLayer (factory for dialog and popup layers).
package per.goweii.anylayer;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;

import per.goweii.anylayer.dialog.DialogLayer;
import per.goweii.anylayer.popup.PopupLayer;

public final class AnyLayer {

    private AnyLayer() {
    }

    /** A dialog on the activity currently on top. */
    public static DialogLayer dialog() {
        return new DialogLayer(ActivityUtils.getTopActivity());
    }

    public static DialogLayer dialog(Context context) {
        return new DialogLayer(context);
    }

    public static PopupLayer popup(View targetView) {
        return new PopupLayer(targetView);
    }
}
