package com.dorbebex.updater.upsdk.api;

import android.app.Dialog;

/**
 * Reports what happens in the update dialogs. The mobile-data prompt events have empty defaults,
 * so a caller only implements the ones it needs.
 */
public interface InteractionCallback {
    void onUpdateDialogShow(Dialog dialog);

    void onUpdateDialogConfirmClick(Dialog dialog);

    void onUpdateDialogCancelClick(Dialog dialog);

    void onUpdateDialogDismiss(Dialog dialog);

    void onAppStorePageStart();

    void onToastShow(String message);

    /**
     * Ends the sequence of dialog events for one request; code carries how it ended.
     */
    void onInteractionEnd(int code);

    /**
     * Empty defaults: only callers that track the mobile-data prompt override these four.
     */
    default void onNetTipDialogShow(Dialog dialog) {
    }

    default void onNetTipDialogConfirmClick(Dialog dialog) {
    }

    default void onNetTipDialogCancelClick(Dialog dialog) {
    }

    default void onNetTipDialogDismiss(Dialog dialog) {
    }
}
