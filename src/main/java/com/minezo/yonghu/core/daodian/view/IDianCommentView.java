/*
 * Deprecated view contract adding one callback that receives five strings as a comment response.
 */
package com.minezo.yonghu.core.daodian.view;

import com.minezo.yonghu.core.base.view.IBaseView;

@Deprecated
public interface IDianCommentView extends IBaseView {

    void onCommentResponse(String value1,String value2,String value3,String value4,String value5);
}
