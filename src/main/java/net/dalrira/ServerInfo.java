/*
 * Stores server addresses, ports and many feature URLs as strings, plus update-check fields
 * (latest version, what's new, download URL, force flag). About half the setters keep the old
 * value when given null, so those fields stay non-null from their "" or "mk" defaults; the other
 * setters store null as passed. getLatestVer filters out a placeholder version, and clean resets
 * only the connection and version fields, leaving every URL, the media server settings and the
 * public fields as they were.
 */
package net.dalrira;

import android.text.TextUtils;

public class ServerInfo {
	private String imServerIP = "";
	private String socketPort = "";
	private String httpPort = "";
	/**
	 * Default server name; clean restores this value rather than "".
	 */
	private String serverName = "mk";
	private String latestVer = "";
	private String whatsNew = "";
	private String newVerUrl = "";
	private String pocServerIp = "";
	private String pocCtlPort = "";
	private String pocAudioPort = "";
	private String nodeID = "";
	private String mediaServerIp = "";
	private String mediaServerPort = "";
	private String listUrl = "";
	private String manageUrl = "";
	private String chargeCallbackUrl = "";
	private String newsUrl = "";
	private String pointMarketUrl = "";
	private boolean forceUpdate = false;
	private String alipayUrl = "";
	private String uppayUrl = "";
	private String extendcharge = "";
	private String extendlbs = "";
	private String extendother = "";
	private String newBlog = "";
	private String newGuide = "";
	private String splashVersion = "";
	private String splash_url = "";
	private String coveractUrl = "";
	private String newTaskUrl = "";
	private String rankingUrl = "";
	private String rosterUrl = "";
	private String inithotusers = "";
	private String gameUrl = "";
	private String weixinUrl = "";
	/**
	 * Public and without a default, so both stay null until assigned.
	 */
	public String delaymin;
	public String delaymax;
	public String chinaUnicomUrl = "";
	public String chinaMobileUrl = "";
	public String newMediaServerIp = "";

	public String mobiledomain = "";
	public String newVerIcon = "";

	public String getNewVerIcon() {
		return newVerIcon;
	}

	public void setNewVerIcon(String newVerIcon) {
		this.newVerIcon = newVerIcon;
	}

	public void setUppayUrl(String url) {
		this.uppayUrl = url;

	}

	public String getUppayUrl() {

		return uppayUrl;
	}

	public void setNewBlog(String newBlog) {
		this.newBlog = newBlog;
	}

	public String getNewBlog() {
		return this.newBlog;
	}

	public void setNewGuide(String newGuide) {
		this.newGuide = newGuide;
	}

	public String getNewGuide() {
		return this.newGuide;
	}

	/**
	 * Null is ignored so the field keeps its previous value; the same guard appears on the media
	 * server, gift URL, socket port, server name, HTTP port and news URL setters.
	 */
	public void setIMServerIP(String serverIP) {
		if (serverIP != null) {
			this.imServerIP = serverIP;
		}
	}

	public String getIMServerIP() {
		return imServerIP;
	}

	public void setPocServerIp(String pocServer) {
		this.pocServerIp = pocServer;
	}

	public String getPocServerIp() {
		return pocServerIp;
	}

	public void setPocCtlPort(String pocCtlPort) {
		this.pocCtlPort = pocCtlPort;
	}

	public String getPocCtlPort() {
		return pocCtlPort;
	}

	public void setPocAudioPort(String pocAudioPort) {
		this.pocAudioPort = pocAudioPort;
	}

	public String getPocAudioPort() {
		return pocAudioPort;
	}

	/**
	 * Named for the node id but writes the nodeID field, which clean also resets.
	 */
	public void setPocNodeId(String nodeId) {
		this.nodeID = nodeId;
	}

	public String getPocNodeId() {
		return nodeID;
	}

	public void setMediaServerIp(String mediaServerIp) {
		if (mediaServerIp != null) {
			this.mediaServerIp = mediaServerIp;
		}
	}

	public String getMediaServerIp() {
		return mediaServerIp;
	}

	public void setMediaServerPort(String mediaServerPort) {
		if (mediaServerPort != null) {
			this.mediaServerPort = mediaServerPort;
		}
	}

	public String getMediaServerPort() {
		return mediaServerPort;
	}

	public void setGiftListUrl(String url) {
		if (url != null)
			this.listUrl = url;
	}

	public String getGiftListUrl() {
		return listUrl;
	}

	public void setGiftManageUrl(String manageUrl) {
		if (manageUrl != null) {
			this.manageUrl = manageUrl;
		}
	}

	public String getGiftManageUrl() {
		return manageUrl;
	}

	public void setIMSocketPort(String serverPort) {
		if (serverPort != null) {
			this.socketPort = serverPort;
		}
	}

	public String getIMSocketPort() {
		return socketPort;
	}

	public void setServerName(String serverName) {
		if (serverName != null) {
			this.serverName = serverName;
		}
	}

	public String getServerName() {
		return serverName;
	}

	public void setWhatsNew(String whatsNew) {
		this.whatsNew = whatsNew;
	}

	public String getWhatsNew() {
		return this.whatsNew;
	}

	public void setLatestVer(String ver) {
		this.latestVer = ver;
	}

	/**
	 * Any value containing "unkownver" comes back as "", e.g. "2.0-unkownver" yields ""; non-empty
	 * values without it are returned as stored, and null or "" are returned as they are.
	 */
	public String getLatestVer() {
		if (!TextUtils.isEmpty(this.latestVer)) {
			return this.latestVer.contains("unkownver") ? "" : this.latestVer;
		} else {
			return this.latestVer;
		}
	}

	public void setHttpPort(String httpPort) {
		if (httpPort != null) {
			this.httpPort = httpPort;
		}
	}

	public String getHttpPort() {
		return this.httpPort;
	}

	public void setNewVersionUrl(String newVerUrl) {
		this.newVerUrl = newVerUrl;
	}

	public String getNewVersionUrl() {
		return this.newVerUrl;
	}

	public void setNewsUrl(String newsUrl) {
		if (newsUrl != null)
			this.newsUrl = newsUrl;
	}

	public String getNewsUrl() {
		return this.newsUrl;
	}

	public void setPointMarketUrl(String pointMarketUrl) {
		this.pointMarketUrl = pointMarketUrl;
	}

	public String getPointMarketUrl() {
		return this.pointMarketUrl;
	}

	public void setChargeCallbackUrl(String chargeCallbackUrl) {
		this.chargeCallbackUrl = chargeCallbackUrl;
	}

	public String getChargeCallbackUrl() {
		return this.chargeCallbackUrl;
	}

	public void setForceUpdateState(boolean isForceUpdate) {
		this.forceUpdate = isForceUpdate;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public void setExtendChargeUrl(String url) {
		this.extendcharge = url;
	}

	public String getExtendChargeUrl() {
		return this.extendcharge;
	}

	public void setAlipayUrl(String alipayUrl) {
		this.alipayUrl = alipayUrl;

	}

	public String getAlipayUrl() {
		return alipayUrl;
	}

	public void setExtendLbs(String extend) {
		this.extendlbs = extend;
	}

	public String getExtendLbs() {
		return this.extendlbs;
	}

	public void setExtendOther(String extend) {
		this.extendother = extend;
	}

	public String getExtendOther() {
		return this.extendother;
	}

	public String getSplashUrl() {
		return splash_url;
	}

	public void setSplashUrl(String url) {
		this.splash_url = url;
	}

	/**
	 * Resets eleven fields: IM address and ports, server name back to "mk", version data and the
	 * four node settings; media server, URLs, force-update flag, splash data and the public fields
	 * keep their values.
	 */
	public void clean() {
		imServerIP = "";
		socketPort = "";
		httpPort = "";
		serverName = "mk";
		latestVer = "";
		whatsNew = "";
		newVerUrl = "";

		pocServerIp = "";
		pocCtlPort = "";
		pocAudioPort = "";
		nodeID = "";
	}

	public void setSplashVersion(String version) {
		this.splashVersion = version;
	}

	public String getSplashVersion() {
		return this.splashVersion;
	}

	public void setCoveractUrl(String url) {
		this.coveractUrl = url;
	}

	public String getCoveractUrl() {
		return this.coveractUrl;
	}

	public void setNewTaskUrl(String url) {
		this.newTaskUrl = url;
	}

	public String getNewTaskUrl() {
		return this.newTaskUrl;
	}

	public String getRankingUrl() {
		return rankingUrl;
	}

	public void setRankingUrl(String url) {
		this.rankingUrl = url;
	}

	public void setRosterUrl(String url) {
		this.rosterUrl = url;
	}

	public String getRosterUrl() {
		return this.rosterUrl;
	}

	public String getInithotusers() {
		return inithotusers;
	}

	public void setInithotusers(String inithotusers) {
		this.inithotusers = inithotusers;
	}

	public void setGameUrl(String url) {
		this.gameUrl = url;
	}

	public String getGameUrl() {
		return this.gameUrl;
	}

	public void setWeixinUrl(String url) {
		this.weixinUrl = url;
	}

	public String getWeixinUrl() {
		return this.weixinUrl;
	}

	public String getMobiledomain() {
		return mobiledomain;
	}

	public void setMobiledomain(String mobileDomain) {
		this.mobiledomain = mobileDomain;
	}

	/**
	 * Declared here rather than with the other fields; it still starts as "" like the rest.
	 */
	private String uploadUrl = "";

	public String getUploadUrl() {
		return uploadUrl;
	}

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

}
