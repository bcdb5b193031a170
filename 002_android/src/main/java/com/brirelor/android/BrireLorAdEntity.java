/*
 * Holds one ad's fields, filled from the ad JSON by parseAd and read through plain getters.
 * Top-level keys give the ids, type, size, token and action. "content" gives the display texts and
 * the icon path, "monitor" gives the tracking URL arrays, "expire" gives the expiry date, and
 * "ext" gives layout and behaviour settings. Fields start as empty strings, zeros or empty arrays,
 * and parseAd overwrites only those whose keys are present and readable. A partial or broken JSON
 * therefore leaves the other fields at their defaults.
 */
package com.brirelor.android;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrireLorAdEntity {
    /**
     * String fields default to empty rather than null, so text built from a missing key, as in the
     * notification, comes out blank.
     */
    private String adtype = "";
    private int adwidth;
    private int adheight;
    private int campaignid;
    private int adgroupid;
    private int adcreativeid;
    private String token = "";
    private int action;

    private String title = "";
    private String text1 = "";
    private String text2 = "";
    private String icon = "";
    private String displayurl = "";
    private String targeturl = "";

    /**
     * Arrays from the "monitor" object under the keys imp, click, imp_lpg, cli_lpg, down and
     * install. Each stays an empty array when its key is absent, so loops over it run zero times.
     */
    private JSONArray impList = new JSONArray();
    private JSONArray clickList = new JSONArray();
    private JSONArray imp_lpgList = new JSONArray();
    private JSONArray cli_lpgList = new JSONArray();
    private JSONArray downList = new JSONArray();
    private JSONArray installList = new JSONArray();
    /**
     * Null until a parsable "expire" value is read.
     */
    private Date expire;
    private String template = "";
    private int displaytype;
    /**
     * Filled from the ext key "cache_item", not from a key named after the field.
     */
    private JSONArray cacheList = new JSONArray();
    private int layouttype;
    private int preload;
    private String packagename = "";
    private int isautoopen;
    private int impfilter;
    private int priority;
    /**
     * Read from the lowercase ext key "appname".
     */
    private String appName = "";

    /**
     * Fills this entity in place from adJson. JSON errors are caught and logged rather than
     * thrown. It can run on an entity that already holds values, and it overwrites only the keys
     * present.
     */
    public void parseAd(String adJson) {
        if (adJson == null) {
            return;
        }

        // The placeholder object is replaced right away. Input that is not a JSON object returns
        // here with every field untouched.
        JSONObject object = new JSONObject();
        try {
            object = new JSONObject(adJson);
        } catch (JSONException e) {
            return;
        }
        // Each top-level key has its own try, so a bad value skips only that field. getInt accepts
        // numbers and numeric strings: "adwidth": "320" gives 320, while "adwidth": "wide" throws,
        // is logged, and leaves adwidth at 0.
        if (object.has("adtype")) {
            try {
                setAdtype(object.getString("adtype"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("adwidth")) {
            try {
                setAdwidth(object.getInt("adwidth"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("adheight")) {
            try {
                setAdheight(object.getInt("adheight"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("campaignid")) {
            try {
                setCampaignid(object.getInt("campaignid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("adgroupid")) {
            try {
                setAdgroupid(object.getInt("adgroupid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("adcreativeid")) {
            try {
                setAdcreativeid(object.getInt("adcreativeid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("token")) {
            try {
                setToken(object.getString("token"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("action")) {
            try {
                setAction(object.getInt("action"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // All content keys share one try. If "content" is not an object, nothing in it is read. If
        // one value fails, fields set before it keep their new values and the rest are skipped.
        if (object.has("content")) {
            try {
                JSONObject content = object.getJSONObject("content");
                if (content.has("title")) {
                    setTitle(content.getString("title"));
                }
                if (content.has("text1")) {
                    setText1(content.getString("text1"));
                }
                if (content.has("text2")) {
                    setText2(content.getString("text2"));
                }
                if (content.has("icon")) {
                    setIcon(content.getString("icon"));
                }
                if (content.has("displayurl")) {
                    setDisplayurl(content.getString("displayurl"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("targeturl")) {
            try {
                setTargeturl(object.getString("targeturl"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Uses the same shared-try rule. A "monitor" value that is not an object, or a list that
        // is not an array, stops the remaining lists, which keep their earlier arrays.
        if (object.has("monitor")) {
            try {
                JSONObject monitor = object.getJSONObject("monitor");
                if (monitor.has("imp")) {
                    impList = monitor.getJSONArray("imp");
                }
                if (monitor.has("click")) {
                    clickList = monitor.getJSONArray("click");
                }
                if (monitor.has("imp_lpg")) {
                    imp_lpgList = monitor.getJSONArray("imp_lpg");
                }
                if (monitor.has("cli_lpg")) {
                    cli_lpgList = monitor.getJSONArray("cli_lpg");
                }
                if (monitor.has("down")) {
                    downList = monitor.getJSONArray("down");
                }
                if (monitor.has("install")) {
                    installList = monitor.getJSONArray("install");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (object.has("expire")) {
            try {
                String expire = object.getString("expire");
                // Only values containing "T" are parsed, with the pattern yyyy-MM-dd'T'HH:mm:ss in
                // the default time zone. parse reads from the start and ignores trailing text such
                // as a zone suffix. Other forms leave expire unchanged, and a failed parse is
                // swallowed by the generic catch.
                if (expire.contains("T")) {
                    SimpleDateFormat format = new SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss");
                    setExpire(format.parse(expire));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {

            }
        }
        if (object.has("ext")) {
            try {
                // ext follows the same shared-try rule as content and monitor, so a failing key
                // stops all keys read after it.
                JSONObject ext = object.getJSONObject("ext");
                if (ext.has("template")) {
                    setTemplate(ext.getString("template"));
                }
                if (ext.has("displaytype")) {
                    setDisplaytype(ext.getInt("displaytype"));
                }
                if (ext.has("cache_item")) {
                    cacheList = ext.getJSONArray("cache_item");
                }
                if (ext.has("layouttype")) {
                    setLayouttype(ext.getInt("layouttype"));
                }
                if (ext.has("preload")) {
                    setPreload(ext.getInt("preload"));
                }
                if (ext.has("packagename")) {
                    setPackagename(ext.getString("packagename"));
                }
                if (ext.has("isautoopen")) {
                    setIsautoopen(ext.getInt("isautoopen"));
                }
                if (ext.has("impfilter")) {
                    setImpfilter(ext.getInt("impfilter"));
                }
                if (ext.has("priority")) {
                    setPriority(ext.getInt("priority"));
                }
                if (ext.has("appname")) {
                    setAppName(ext.getString("appname"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The getters return the stored array itself, not a copy, so changes made by a caller show up
     * in this entity.
     */
    public JSONArray getImpList() {
        return impList;
    }

    /**
     * List setters store any array given, including null, which replaces the empty default.
     */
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

    /**
     * Setters store values as given with no checks. parseAd calls them only for keys present in
     * the JSON.
     */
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

    /**
     * Null unless parseAd found a parsable expire value or setExpire was called.
     */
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

    /**
     * Set from the ext key "appname". This is separate from the host app name that the
     * notification text uses.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
