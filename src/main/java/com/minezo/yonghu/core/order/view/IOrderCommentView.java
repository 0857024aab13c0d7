/*
 * Callbacks for commenting on an order: the available comment labels, then on completion the
 * description, every score as a string and the pictures string.
 */
package com.minezo.yonghu.core.order.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.CommentLabelInfo;

import java.util.List;

public interface IOrderCommentView extends IBaseView{
    void onLabels(List<CommentLabelInfo> commentLabelList);
    void onCommentComplete(String description,String qualityScore,String skillScore,String serviceScore, String serviceTimeScore,
                           String lotionScore,String pictures);
}
