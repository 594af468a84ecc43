/*
 * Describes one scheduled action aimed at a single mesh address, with its date, time, weekday
 * mask, action code, scene number and transition. Each constructor sorts that address into the
 * group list if it is 49152 or higher, and into the node list otherwise. The display helpers,
 * rename and isEmpty read state from the MeshDataStore singleton, so they depend on what that
 * store holds when they are called.
 */
package com.drarebex.meshlib.rtk.data;

import com.google.gson.annotations.SerializedName;
import com.drarebex.meshlib.rtk.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Equality and hashing use only uuid, id and schedulerIndex, so two schedulers with different
 * times or targets can still be equal.
 */
public class MeshScheduler {
    public String uuid;
    @SerializedName("schedulerId")
    int id;
    @SerializedName("schedulerNumber")
    int schedulerIndex;
    @SerializedName("schedulerName")
    String name;
    @SerializedName("year")
    int year;
    @SerializedName("month")
    int month;
    @SerializedName("day")
    int day;
    @SerializedName("hour")
    int hour;
    @SerializedName("minute")
    int minute;
    @SerializedName("second")
    int second;
    @SerializedName("week")
    int week;
    @SerializedName("action")
    int action;
    @SerializedName("sceneNumber")
    int sceneNumber;
    @SerializedName("transition")
    int transition;
    @SerializedName("valid")
    boolean valid;

    @SerializedName("groups")
    List<Integer> groupAddresses = new ArrayList<>();
    @SerializedName("nodes")
    List<Integer> nodeAddresses = new ArrayList<>();
    /**
     * Not annotated with SerializedName; it is the single target used by isEmpty and by the
     * address split in the constructors.
     */
    public int address;


    public MeshScheduler(){

    }

    public MeshScheduler(String uuid, int id, int index, String name, int year, int month, int day, int hour, int minute, int second,
                         int week, int action, int scene, int transition, boolean valid, int address) {
        this.uuid = uuid;
        this.id = id;
        this.schedulerIndex = index;
        this.name = name;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.week = week;
        this.action = action;
        this.sceneNumber = scene;
        this.transition = transition;
        this.valid = valid;
        this.address = address;
        // Example: address 49152 goes to groupAddresses, while address 5 goes to nodeAddresses, so
        // exactly one list gets one entry.
        if(address >= 49152) {
            groupAddresses.add(address);
        } else {
            nodeAddresses.add(address);
        }
    }

    /**
     * Leaves id at 0 and always sets valid to true. Every time field is read from the register's
     * value member, while transition is copied directly.
     */
    public MeshScheduler(String uuid, int index, String name, SchedulerRegister schedulerRegister, int address) {
        this.uuid = uuid;
        this.schedulerIndex = index;
        this.name = name;
        this.year = schedulerRegister.year.value;
        this.month = schedulerRegister.month.value;
        this.day = schedulerRegister.day.value;
        this.hour = schedulerRegister.hour.value;
        this.minute = schedulerRegister.minute.value;
        this.second = schedulerRegister.second.value;
        this.week = schedulerRegister.week.value;
        this.action = schedulerRegister.action.value;
        this.sceneNumber = schedulerRegister.sceneNumber.value;
        this.transition = schedulerRegister.transition;
        this.address = address;
        this.valid = true;
        if(address >= 49152) {
            groupAddresses.add(address);
        } else {
            nodeAddresses.add(address);
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSchedulerIndex() {
        return schedulerIndex;
    }

    public void setSchedulerIndex(int schedulerIndex) {
        this.schedulerIndex = schedulerIndex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getSceneNumber() {
        return sceneNumber;
    }

    public void setSceneNumber(int sceneNumber) {
        this.sceneNumber = sceneNumber;
    }

    public int getTransition() {
        return transition;
    }

    public void setTransition(int transition) {
        this.transition = transition;
    }

    public boolean isValid() {
        return valid;
    }

    public int getAddress() {
        return address;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Delegates to the MeshDataStore singleton, which decides the outcome reported in the returned
     * Result.Rename.
     */
    public Result.Rename rename(String newDstName) {
        return MeshDataStore.getInstance().rename(this, newDstName);
    }

    /**
     * Action codes 0, 1 and 15 have fixed labels. Any other code is treated as a scene: its
     * sceneNumber is looked up in the store's network. For example, action 2 with sceneNumber 3
     * matching a scene named "Relax" gives "SCENE (Relax)". If the network is null or no scene
     * matches, the label reads "SCENE (unknown)".
     */
    public String getActionStr(){
        if (action == 0) {
            return "OFF";
        } else if (action == 1) {
            return "ON";
        } else if (action == 15) {
            return "No Action";
        }
        MeshDataStore storeOld = MeshDataStore.getInstance();
        int sceneIdOld = sceneNumber;
        MeshScene sceneOld = storeOld.network == null ? null : storeOld.network.getSceneByNumber(sceneIdOld);
        return "SCENE" + " (" + (sceneOld != null ? sceneOld.name : "unknown") + ")";
    }

    /**
     * Reads bits 0 to 6 of week as Monday to Sunday and ignores higher bits. Each matching day is
     * followed by a space, so week 65 (bits 0 and 6) gives "MON SUN " with the trailing space, and
     * a mask with none of these bits gives "".
     */
    public String getWeekStr() {
        StringBuilder sb = new StringBuilder();
        if (((week >> 0) & 0x01) == 1) {
            sb.append("MON ");
        }
        if (((week >> 1) & 0x01) == 1) {
            sb.append("TUE ");
        }
        if (((week >> 2) & 0x01) == 1) {
            sb.append("WED ");
        }
        if (((week >> 3) & 0x01) == 1) {
            sb.append("THU ");
        }
        if (((week >> 4) & 0x01) == 1) {
            sb.append("FRI ");
        }
        if (((week >> 5) & 0x01) == 1) {
            sb.append("SAT ");
        }
        if (((week >> 6) & 0x01) == 1) {
            sb.append("SUN ");
        }
        return sb.toString();
    }

    /**
     * Compares id, index and uuid; the valid flag is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MeshScheduler that = (MeshScheduler) o;
        return id == that.id && schedulerIndex == that.schedulerIndex && Objects.equals(uuid, that.uuid);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, which keeps the two consistent in
        // hash-based collections.
        return Objects.hash(uuid, id, schedulerIndex);
    }


    /**
     * Returns the live list rather than a read-only view, so callers can change this scheduler's
     * targets through it.
     */
    public List<Integer> getGroups() {
        return groupAddresses;
    }

    /**
     * Replaces the list without touching address, and isEmpty still decides its result from
     * address.
     */
    public void setGroups(List<Integer> groupAddresses) {
        this.groupAddresses = groupAddresses;
    }

    public List<Integer> getNodes() {
        return nodeAddresses;
    }

    public void setNodes(List<Integer> nodeAddresses) {
        this.nodeAddresses = nodeAddresses;
    }

    /**
     * Decides mainly from address: any address below 49152, such as 5, gives false without
     * consulting the store.
     */
    public boolean isEmpty() {
        // a node address is never empty
        if(address < 49152)
            return false;

        // no group addresses means empty
        if(groupAddresses.isEmpty())
            return true;

        // empty if the group has no nodes
        MeshGroup group = MeshDataStore.getInstance().findGroup(address);
        return group.getNodes().isEmpty();
    }
}
