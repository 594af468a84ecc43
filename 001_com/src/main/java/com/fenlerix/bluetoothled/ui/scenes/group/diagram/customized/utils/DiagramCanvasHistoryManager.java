/*
 * Keeps an undo/redo timeline of canvas states as Gson JSON strings, with currentIndex marking the
 * state now shown. reset starts a new timeline, and push appends after cutting any redo entries.
 * undo and redo move the index and rebuild a bean from the stored text, so each call returns a new
 * object that the caller can edit without changing the history.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils;

import com.google.gson.Gson;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramCanvasElementJsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 效果图画布 Undo / Redo 快照管理
 */
public class DiagramCanvasHistoryManager {

    /**
     * Upper bound on stored snapshots. Pushing beyond it drops the oldest, which leaves at most 49
     * undo steps from the newest state.
     */
    public static final int MAX_STEPS = 50;

    private final Gson gson = new Gson();
    private final List<String> historyJson = new ArrayList<>();
    /**
     * -1 means the timeline is empty; otherwise it is an index into historyJson.
     */
    private int currentIndex = -1;

    /** 重置并记录首快照 */
    public void reset(DiagramCanvasElementJsonBean snapshot) {
        historyJson.clear();
        currentIndex = -1;
        if (snapshot != null) {
            push(snapshot);
        }
    }

    /** 记录一步画布状态（会先移除 currentIndex 之后的 redo 分支） */
    public void push(DiagramCanvasElementJsonBean snapshot) {
        if (snapshot == null) {
            return;
        }
        // 新操作：丢弃当前位置之后的 redo 分支
        while (historyJson.size() > currentIndex + 1) {
            historyJson.remove(historyJson.size() - 1);
        }
        String json = gson.toJson(snapshot);
        // A state whose JSON matches the current entry is not stored again, so an edit that
        // changes nothing adds no undo step.
        if (currentIndex >= 0 && json.equals(historyJson.get(currentIndex))) {
            return;
        }
        historyJson.add(json);
        currentIndex = historyJson.size() - 1;
        // Removing the head shifts every entry left, so the index is decremented to stay on the
        // same state.
        while (historyJson.size() > MAX_STEPS) {
            historyJson.remove(0);
            currentIndex--;
        }
    }

    public boolean canUndo() {
        // Index 0 is the baseline recorded by reset and cannot be undone.
        return currentIndex > 0;
    }

    public boolean canRedo() {
        return currentIndex >= 0 && currentIndex < historyJson.size() - 1;
    }

    public DiagramCanvasElementJsonBean undo() {
        if (!canUndo()) {
            return null;
        }
        currentIndex--;
        return fromJson(historyJson.get(currentIndex));
    }

    public DiagramCanvasElementJsonBean redo() {
        if (!canRedo()) {
            return null;
        }
        currentIndex++;
        return fromJson(historyJson.get(currentIndex));
    }

    public DiagramCanvasElementJsonBean getCurrentSnapshot() {
        if (currentIndex < 0 || currentIndex >= historyJson.size()) {
            return null;
        }
        return fromJson(historyJson.get(currentIndex));
    }

    public String getCurrentSnapshotJson() {
        if (currentIndex < 0 || currentIndex >= historyJson.size()) {
            return null;
        }
        return historyJson.get(currentIndex);
    }

    private DiagramCanvasElementJsonBean fromJson(String json) {
        return gson.fromJson(json, DiagramCanvasElementJsonBean.class);
    }
}
