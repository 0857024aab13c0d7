/*
 * Result codes for the user-facing update steps, such as dialogs, the network tip, the app-market
 * jump and the download trigger. They are numbered 3001 to 3017 with no value repeated.
 */
package com.dorbebex.updater.upsdk.api;

public interface InteractionResult {
    public static final int ACTIVITY_IS_INVALID = 3001;
    public static final int APP_INFO_IS_INVALID = 3005;
    public static final int CAN_NOT_DRAW_OVERLAYS = 3016;
    public static final int CLICK_CANCEL_NET_TIP = 3010;
    public static final int CLICK_CANCEL_UPDATE_REMIND = 3009;
    public static final int CONTEXT_IS_INVALID = 3015;
    public static final int CURRENT_IS_NEW_VERSION = 3006;
    public static final int FAILED_TO_SKIP_APP_MARKET = 3008;
    public static final int IS_UPDATING = 3014;
    public static final int NET_TIP_ON_DISMISS = 3012;
    /**
     * Shares its name with ResultCode.NO_NETWORK, which is 4, so qualify it by interface when both
     * are in scope.
     */
    public static final int NO_NETWORK = 3003;
    public static final int NO_UPDATE = 3004;
    public static final int RESPONSE_INFO_IS_INVALID = 3002;
    public static final int SHOW_DIALOG_ERROR = 3017;
    public static final int SUCCESSFULLY_SKIP_APP_MARKET = 3007;
    public static final int TRIGGER_UPDATER_DOWNLOAD = 3013;
    public static final int UPDATE_REMIND_ON_DISMISS = 3011;
}
