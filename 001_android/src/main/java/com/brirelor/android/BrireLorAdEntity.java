package com.brirelor.android;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one ad parsed from a JSON response. Fields the JSON does not carry keep their defaults:
 * null for strings and the date, 0 for ints, and an empty array for each list.
 */
public class BrireLorAdEntity {

    // adtype adwidth adheight;
    private String adtype;
    private int adwidth, adheight;

    // campaignid;adgroupid;adcreativeid;token;action
    private int campaignid, adgroupid, adcreativeid;
    private String token;
    private int action;

    // title;text1;text2;icon;displayurl;
    private String title, text1, text2, icon, displayurl;

    // targeturl;expire
    private String targeturl;
    private Date expire;

    // impList;clickList;imp_lpgList;cli_lpgList;downList;installList
    private JSONArray impList, clickList, imp_lpgList, cli_lpgList, downList, installList;

    // region ext;
    // template;displaytype;cacheList;layouttype;preload
    private String template;
    private int displaytype;
    private JSONArray cacheList;
    private int layouttype, preload;

    // packagename;isautoopen;impfilter;priority
    private String packagename;
    private int isautoopen, impfilter, priority;

    // endregion

    public BrireLorAdEntity() {
        super();
        // region 字段默认数值
        impList = new JSONArray();
        clickList = new JSONArray();
        imp_lpgList = new JSONArray();
        cli_lpgList = new JSONArray();
        downList = new JSONArray();
        installList = new JSONArray();
        cacheList = new JSONArray();
        // endregion
    }

    /**
     * Fills fields from the JSON text and only overwrites fields whose keys are present, so
     * calling it twice merges the second response over the first. A null or unparsable string
     * returns with nothing changed.
     */
    public void parseAd(String json) {
        if (json == null) {
            return;
        }
        JSONObject jObject;
        try {
            jObject = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }

        // region adtype;adwidth;adheight
        if (jObject.has("adtype")) {
            // Each top-level key has its own try, so one value of the wrong type is logged and
            // skipped while the rest still load.
            try {
                setAdtype(jObject.getString("adtype"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jObject.has("adwidth")) {
            try {
                setAdwidth(jObject.getInt("adwidth"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jObject.has("adheight")) {
            try {
                setAdheight(jObject.getInt("adheight"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // endregion

        // region campaignid;adgroupid;adcreativeid;token;action
        if (jObject.has("campaignid")) {
            try {
                setCampaignid(jObject.getInt("campaignid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jObject.has("adgroupid")) {
            try {
                setAdgroupid(jObject.getInt("adgroupid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jObject.has("adcreativeid")) {
            try {
                setAdcreativeid(jObject.getInt("adcreativeid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jObject.has("token")) {
            try {
                setToken(jObject.getString("token"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jObject.has("action")) {
            try {
                setAction(jObject.getInt("action"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // endregion

        // region title;text1;text2;icon;displayurl;
        if (jObject.has("content")) {
            // All content keys share one try: a wrong type in, say, "text1" stops parsing here, so
            // "text2", "icon" and "displayurl" keep their old values, though the fields set before
            // it stay set.
            try {
                JSONObject contentObject = jObject.getJSONObject("content");
                if (contentObject.has("title")) {
                    setTitle(contentObject.getString("title"));
                }

                if (contentObject.has("text1")) {
                    setText1(contentObject.getString("text1"));
                }

                if (contentObject.has("text2")) {
                    setText2(contentObject.getString("text2"));
                }

                if (contentObject.has("icon")) {
                    setIcon(contentObject.getString("icon"));
                }

                if (contentObject.has("displayurl")) {
                    setDisplayurl(contentObject.getString("displayurl"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // endregion

        // targeturl
        if (jObject.has("targeturl")) {
            try {
                setTargeturl(jObject.getString("targeturl"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // impList;clickList;imp_lpgList;cli_lpgList;downList;installList
        if (jObject.has("monitor")) {
            // A wrong type for one monitor key stops the keys after it, and those lists stay as
            // they were, empty by default.
            try {
                JSONObject monitorJObject = jObject.getJSONObject("monitor");
                if (monitorJObject.has("imp")) {
                    impList = monitorJObject.getJSONArray("imp");
                }
                if (monitorJObject.has("click")) {
                    clickList = monitorJObject.getJSONArray("click");
                }
                if (monitorJObject.has("imp_lpg")) {
                    imp_lpgList = monitorJObject.getJSONArray("imp_lpg");
                }
                if (monitorJObject.has("cli_lpg")) {
                    cli_lpgList = monitorJObject.getJSONArray("cli_lpg");
                }
                if (monitorJObject.has("down")) {
                    downList = monitorJObject.getJSONArray("down");
                }
                if (monitorJObject.has("install")) {
                    installList = monitorJObject.getJSONArray("install");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jObject.has("expire")) {
            try {
                String expiredate = jObject.getString("expire");
                // Only an ISO-style value such as "2016-03-01T12:30:00" is parsed, in the device's
                // default time zone. A value without "T" leaves expire unchanged.
                if (expiredate.contains("T")) {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    // A parse failure reaches the empty catch below and is dropped silently,
                    // leaving expire as it was.
                    setExpire(formatter.parse(expiredate));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {

            }
        }

        // region ext
        // template;displaytype;cacheList;layouttype;preload
        if (jObject.has("ext")) {
            // As with content, the first key of the wrong type ends parsing of the rest of "ext".
            // The JSON key is "cache_item", not "cacheList".
            try {
                JSONObject extJObject = jObject.getJSONObject("ext");
                if (extJObject.has("template")) {
                    setTemplate(extJObject.getString("template"));
                }

                if (extJObject.has("displaytype")) {
                    setDisplaytype(extJObject.getInt("displaytype"));
                }

                if (extJObject.has("cache_item")) {
                    cacheList = extJObject.getJSONArray("cache_item");
                }

                if (extJObject.has("layouttype")) {
                    setLayouttype(extJObject.getInt("layouttype"));
                }

                if (extJObject.has("preload")) {
                    setPreload(extJObject.getInt("preload"));
                }

                if (extJObject.has("packagename")) {
                    setPackagename(extJObject.getString("packagename"));
                }

                if (extJObject.has("isautoopen")) {
                    setIsautoopen(extJObject.getInt("isautoopen"));
                }

                if (extJObject.has("impfilter")) {
                    setImpfilter(extJObject.getInt("impfilter"));
                }

                if (extJObject.has("priority")) {
                    setPriority(extJObject.getInt("priority"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // endregion
    }

    public JSONArray getImpList() {
        return impList;
    }

    public void setImpList(JSONArray impList) {
        this.impList = impList;
    }

    public JSONArray getClickList() {
        return clickList;
    }

    public void setClickList(JSONArray clickList) {
        this.clickList = clickList;
    }

    public JSONArray getImp_lpgList() {
        return imp_lpgList;
    }

    public void setImp_lpgList(JSONArray imp_lpgList) {
        this.imp_lpgList = imp_lpgList;
    }

    public JSONArray getCli_lpgList() {
        return cli_lpgList;
    }

    public void setCli_lpgList(JSONArray cli_lpgList) {
        this.cli_lpgList = cli_lpgList;
    }

    public JSONArray getDownList() {
        return downList;
    }

    public void setDownList(JSONArray downList) {
        this.downList = downList;
    }

    public JSONArray getInstallList() {
        return installList;
    }

    public void setInstallList(JSONArray installList) {
        this.installList = installList;
    }

    public JSONArray getCacheList() {
        return cacheList;
    }

    public void setCacheList(JSONArray cacheList) {
        this.cacheList = cacheList;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public void setAdwidth(int adwidth) {
        this.adwidth = adwidth;
    }

    public void setAdheight(int adheight) {
        this.adheight = adheight;
    }

    public void setCampaignid(int campaignid) {
        this.campaignid = campaignid;
    }

    public void setAdgroupid(int adgroupid) {
        this.adgroupid = adgroupid;
    }

    public void setAdcreativeid(int adcreativeid) {
        this.adcreativeid = adcreativeid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setDisplayurl(String displayurl) {
        this.displayurl = displayurl;
    }

    public void setTargeturl(String targeturl) {
        this.targeturl = targeturl;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setDisplaytype(int displaytype) {
        this.displaytype = displaytype;
    }

    public void setLayouttype(int layouttype) {
        this.layouttype = layouttype;
    }

    public void setPreload(int preload) {
        this.preload = preload;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setIsautoopen(int isautoopen) {
        this.isautoopen = isautoopen;
    }

    public void setImpfilter(int impfilter) {
        this.impfilter = impfilter;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getAdtype() {
        return adtype;
    }

    public int getAdwidth() {
        return adwidth;
    }

    public int getAdheight() {
        return adheight;
    }

    public int getCampaignid() {
        return campaignid;
    }

    public int getAdgroupid() {
        return adgroupid;
    }

    public int getAdcreativeid() {
        return adcreativeid;
    }

    public String getToken() {
        return token;
    }

    public int getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getIcon() {
        return icon;
    }

    public String getDisplayurl() {
        return displayurl;
    }

    public String getTargeturl() {
        return targeturl;
    }

    public Date getExpire() {
        return expire;
    }

    public void setExpire(Date expire) {
        this.expire = expire;
    }

    public String getTemplate() {
        return template;
    }

    public int getDisplaytype() {
        return displaytype;
    }

    public int getLayouttype() {
        return layouttype;
    }

    public int getPreload() {
        return preload;
    }

    public String getPackagename() {
        return packagename;
    }

    public int getIsautoopen() {
        return isautoopen;
    }

    public int getImpfilter() {
        return impfilter;
    }

    public int getPriority() {
        return priority;
    }
}
