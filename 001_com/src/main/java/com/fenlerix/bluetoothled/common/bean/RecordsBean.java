/*
 * Holds one scene record as nullable boxed fields: a Long key, text fields for names, remarks and
 * time, device and group counts, two integer id lists and two extra JSON-text fields. It is filled
 * either through the fifteen-argument constructor, whose parameters follow the field declaration
 * order, or through the empty constructor followed by setters, one per field. toString renders the
 * fields as a JSON-shaped string for logging and leaves out the two JSON-text fields.
 */
package com.fenlerix.bluetoothled.common.bean;

import java.util.List;

public class RecordsBean {

    /**
     * Concatenates each field after its quoted key. Text fields sit inside quotes, while counts
     * and lists are appended bare. For example, a groupId of [1, 2] comes out as "groupId":[1, 2]
     * through List.toString, and an unset count comes out as "sceneDevCount":null.
     */
    @Override
    public String toString() {
        return "{\"_id\":" + _id +
                ", \"id\":\"" + id + '\"' +
                ", \"sceneName\":\"" + sceneName + '\"' +
                ", \"sceneRemarks\":\"" + sceneRemarks + '\"' +
                ", \"sceneDevCount\":" + sceneDevCount +
                ", \"scenePowerDevCount\":" + scenePowerDevCount +
                ", \"sceneGroupCount\":" + sceneGroupCount +
                ", \"bgIdName\":\"" + bgIdName + '\"' +
                ", \"groupId\":" + groupId +
                ", \"time\":\"" + time + '\"' +
                ", \"devicesId\":" + devicesId +
                ", \"species\":" + species +
                ", \"powerSpecies\":" + powerSpecies +
                '}';
    }

    /**
     * Boxed Long, so it stays null until the constructor or set_id supplies it, rather than
     * defaulting to 0 as a primitive would.
     */
    private Long _id;

    private String id;

    private String sceneName;

    private String sceneRemarks;

    /**
     * This count and the other Integer fields are boxed, so each stays null until set. Unboxing a
     * null one into an int throws NullPointerException.
     */
    private Integer sceneDevCount;

    private Integer scenePowerDevCount;

    private Integer sceneGroupCount;

    private String bgIdName;

    /**
     * groupId and devicesId hold the caller's list as given. Their getters and setters pass the
     * same reference, so outside changes to the list show up here.
     */
    private List<Integer> groupId;

    private String time;

    private List<Integer> devicesId;

    private Integer species;

    private Integer powerSpecies;

    private String devicesDevCountJson;

    private String devicesSpeciesJson;

    /**
     * Assigns every field in declaration order. List arguments are stored without copying.
     */
    public RecordsBean(Long _id, String id, String sceneName, String sceneRemarks, Integer sceneDevCount, Integer scenePowerDevCount, Integer sceneGroupCount, String bgIdName, List<Integer> groupId, String time, List<Integer> devicesId, Integer species, Integer powerSpecies, String devicesDevCountJson, String devicesSpeciesJson) {
        this._id = _id;
        this.id = id;
        this.sceneName = sceneName;
        this.sceneRemarks = sceneRemarks;
        this.sceneDevCount = sceneDevCount;
        this.scenePowerDevCount = scenePowerDevCount;
        this.sceneGroupCount = sceneGroupCount;
        this.bgIdName = bgIdName;
        this.groupId = groupId;
        this.time = time;
        this.devicesId = devicesId;
        this.species = species;
        this.powerSpecies = powerSpecies;
        this.devicesDevCountJson = devicesDevCountJson;
        this.devicesSpeciesJson = devicesSpeciesJson;
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public RecordsBean() {

    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSceneName() {
        return this.sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getSceneRemarks() {
        return this.sceneRemarks;
    }

    public void setSceneRemarks(String sceneRemarks) {
        this.sceneRemarks = sceneRemarks;
    }

    public Integer getSceneDevCount() {
        return this.sceneDevCount;
    }

    public void setSceneDevCount(Integer sceneDevCount) {
        this.sceneDevCount = sceneDevCount;
    }

    public Integer getSceneGroupCount() {
        return this.sceneGroupCount;
    }

    public void setSceneGroupCount(Integer sceneGroupCount) {
        this.sceneGroupCount = sceneGroupCount;
    }

    public List<Integer> getGroupId() {
        return this.groupId;
    }

    public void setGroupId(List<Integer> groupId) {
        this.groupId = groupId;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<Integer> getDevicesId() {
        return this.devicesId;
    }

    public void setDevicesId(List<Integer> devicesId) {
        this.devicesId = devicesId;
    }

    public Integer getSpecies() {
        return this.species;
    }

    public void setSpecies(Integer species) {
        this.species = species;
    }

    public String getBgIdName() {
        return this.bgIdName;
    }

    public void setBgIdName(String bgIdName) {
        this.bgIdName = bgIdName;
    }

    public Integer getScenePowerDevCount() {
        return scenePowerDevCount;
    }

    public void setScenePowerDevCount(Integer scenePowerDevCount) {
        this.scenePowerDevCount = scenePowerDevCount;
    }

    public Integer getPowerSpecies() {
        return powerSpecies;
    }

    public void setPowerSpecies(Integer powerSpecies) {
        this.powerSpecies = powerSpecies;
    }

    public String getDevicesDevCountJson() {
        return devicesDevCountJson;
    }

    public void setDevicesDevCountJson(String devicesDevCountJson) {
        this.devicesDevCountJson = devicesDevCountJson;
    }

    public String getDevicesSpeciesJson() {
        return devicesSpeciesJson;
    }

    public void setDevicesSpeciesJson(String devicesSpeciesJson) {
        this.devicesSpeciesJson = devicesSpeciesJson;
    }
}
