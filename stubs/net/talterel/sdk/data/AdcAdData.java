/* Stand-in for the talterel ad SDK: one ad of the feed. */
package net.talterel.sdk.data;

public class AdcAdData {
    private final String appId;
    private final String articleId;
    private final String marketId;
    private final String appName;
    private final String description;
    private final String linkUrl;
    private final boolean installed;

    /** Reads one feed line: appId, articleId, marketId, app name, description, link URL, installed, tab-separated. */
    public AdcAdData(String line) {
        String[] fields = line.split("\t", -1);
        appId = fields[0];
        articleId = fields[1];
        marketId = fields[2];
        appName = fields[3];
        description = fields[4];
        linkUrl = fields[5];
        installed = Boolean.parseBoolean(fields[6].trim());
    }

    public String getAppId() {
        return appId;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getMarketId() {
        return marketId;
    }

    public String getAppName() {
        return appName;
    }

    public String getDescription() {
        return description;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public boolean isInstalled() {
        return installed;
    }
}
