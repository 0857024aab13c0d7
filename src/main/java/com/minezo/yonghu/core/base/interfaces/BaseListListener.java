/*
 * Declares one accessor that returns a BaseMVPFragment to list code.
 */
package com.minezo.yonghu.core.base.interfaces;

import com.minezo.yonghu.core.base.fragment.BaseMVPFragment;

public interface BaseListListener {

    BaseMVPFragment getTargetFragment();
}
