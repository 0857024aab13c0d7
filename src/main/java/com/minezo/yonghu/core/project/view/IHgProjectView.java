/*
 * Declares callbacks for paged and appended project lists, each with an empty default body, so an
 * implementer overrides only the ones it uses.
 */
package com.minezo.yonghu.core.project.view;

import com.minezo.yonghu.core.base.view.IBaseView;
import com.minezo.yonghu.model.ProjectInfo;

import java.util.ArrayList;

public interface IHgProjectView extends IBaseView {

    default void onGetHgProjectList(ArrayList<ProjectInfo> lstInfo,String title,ProjectInfo projectInfo,boolean isLast,int pageNo){

    }//获取活动项目

    /**
     * Empty by default, so a view that never shows appended projects need not implement it.
     */
    default void onGetAppendProjectList(ProjectInfo projectInfo,ArrayList<ProjectInfo> listAppend){

    }

    default void onGetRelatedProjectList(String msg,ArrayList<ProjectInfo> lstInfo,boolean isLast,int pageNo,String sysobj_key){

    }//获取关联项目

}
