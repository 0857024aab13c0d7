// Stand-in for NetEase quick login's UnifyUiConfig (the one-tap page look; kept, not drawn).
package com.netease.nis.quicklogin.helper;

import android.content.Context;

public class UnifyUiConfig {
    public String navigationTitle, protocolText, protocolLink, protocol2Text, protocol2Link;

    public static class Builder {
        private final UnifyUiConfig config = new UnifyUiConfig();

        public Builder setNavigationTitle(String title) {
            config.navigationTitle = title;
            return this;
        }

        public Builder setProtocolText(String text) {
            config.protocolText = text;
            return this;
        }

        public Builder setProtocolLink(String link) {
            config.protocolLink = link;
            return this;
        }

        public Builder setProtocol2Text(String text) {
            config.protocol2Text = text;
            return this;
        }

        public Builder setProtocol2Link(String link) {
            config.protocol2Link = link;
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return config;
        }
    }
}
