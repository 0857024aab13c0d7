// Stand-in server: sharing and invitations.
package server;

import com.alibaba.fastjson.JSONObject;

final class Share extends Area {

    Share(StandInServer s) {
        super(s);
    }

    @Override
    void routes() {
        on("User.invitationImage", r -> {
            JSONObject u = r.userOrNull();
            return o("images", st.cat("invitation_images"), "url", st.config().getString("share_url") + (u == null ? "" : "?uid=" + u.getString("id")));
        });
        on("User.share", r -> record(r, "share", r.s("id"), r.s("platform")));
        on("YsShare.afterShareRegulater", r -> {
            if (st.find("masseurs", r.s("regulater_id")) == null) {
                throw fail("调理师不存在");
            }
            return record(r, "share_regulater", r.s("regulater_id"), "");
        });
        on("YsShare.getZhuliId", r -> {
            JSONObject u = r.user();
            if (u.getString("zhuli_id") == null) {
                u.put("zhuli_id", st.nextId());
            }
            return o("zhuli_id", u.getString("zhuli_id"));
        });
        on("YsShare.regulaterShareInfo", r -> {
            JSONObject m = st.find("masseurs", r.s("regulater_id"));
            if (m == null) {
                throw fail("调理师不存在");
            }
            int shares = 0;
            for (JSONObject e : st.events) {
                shares += "share_regulater".equals(e.getString("type")) && eq(e.get("target"), m.get("id")) ? 1 : 0;
            }
            String url = st.config().getString("share_url") + "?regulater_id=" + m.getString("id");
            return o("share_record", shares, "share_rules", "分享调理师给好友，好友下单后可获得奖励金", "qrcode_url", url,
                    "share_cover_bg", m.getString("image_head"),
                    "share_info", o("cover", m.getString("image_head"), "url", url, "title", "推荐调理师：" + m.getString("name"),
                            "des", m.getString("title"), "path", "pages/regulater/detail?id=" + m.getString("id"), "xcx_id", ""),
                    "regulater_info", Masseurs.view(st, m, r));
        });
    }

    private JSONObject record(Req r, String type, String target, String platform) {
        JSONObject u = r.userOrNull();
        st.events.add(o("type", type, "user_id", u == null ? "" : u.getString("id"), "target", target, "platform", platform, "time", now()));
        return msg("ok");
    }
}
