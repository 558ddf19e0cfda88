/*
 * Serializable holder for a start and an end string plus two string-keyed maps, one of JSON
 * objects and one of strings. Both maps start empty, and the setters replace them outright, so the
 * bean then shares whatever map the caller passed in.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IconBean implements Serializable{
    
    private String start;
    private String end;
    /**
     * Setting this to null makes getAppIconMap return null; nothing here restores the empty map.
     */
    private Map<String, JSONObject> appIconMap = new HashMap<String, JSONObject>();
    private Map<String, String> saveAppIconMap = new HashMap<String, String>();
    
    public Map<String, String> getSaveAppIconMap() {
        return saveAppIconMap;
    }

    public void setSaveAppIconMap(Map<String, String> saveAppIconMap) {
        this.saveAppIconMap = saveAppIconMap;
    }

    public Map<String, JSONObject> getAppIconMap() {
        return appIconMap;
    }
    
    public void setAppIconMap(Map<String, JSONObject> appIconMap) {
        this.appIconMap = appIconMap;
    }
    
    public String getStart() {
        return start;
    }
    
    public void setStart(String start) {
        this.start = start;
    }
    
    public String getEnd() {
        return end;
    }
    
    public void setEnd(String end) {
        this.end = end;
    }
}
