package com.minezo.yonghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.minezo.yonghu.core.masseur.ProjectMasseurListActivity;
import com.minezo.yonghu.core.project.ProjectDetail616Activity;
import com.minezo.yonghu.core.project.Reservation6Activity;
import com.minezo.yonghu.model.ProjectInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** J7 book a service, J8 pay an order, J12 therapy combos. */
public class BookAndPayJobsTest extends JobTestSupport {

    /** From a project's detail: the therapist list, then the confirm-order screen. */
    private Reservation6Activity book() {
        signIn("13900000012");
        ProjectInfo project = new ProjectInfo();
        project.setProjectId("281");
        ProjectDetail616Activity detail = launch(ProjectDetail616Activity.class,
                new Intent().putExtra("ProjectInfo", project));
        waitFor("project detail", () -> detail.findViewById(R.id.pd_project_submit_tv).isShown());
        settle();
        click(detail, R.id.pd_project_submit_tv);
        settle();
        ProjectMasseurListActivity masseurs = next(detail, ProjectMasseurListActivity.class);
        waitFor("therapists", () -> masseurs.findViewById(R.id.ism_submit_tv) != null);
        click(masseurs, R.id.ism_submit_tv);
        return next(masseurs, Reservation6Activity.class);
    }

    @Test
    public void bookingWithoutAddressShowsTheScreensMessage() {
        Reservation6Activity confirm = book();
        settle();
        click(confirm, R.id.ar6_submit_tv);
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
    }
}
