/*
 * Tracks a scene's title, the display names of its leaf objects, and which of those objects are
 * shown, hidden and selected. loadScene rebuilds everything from a parsed scene map.
 * updateVisibility and updateSelection then apply later change maps of object id to Boolean.
 */
package com.pelrivo.humansdk;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SceneObjectState {
    private ArrayList<String> allObjects;
    public Map<String, Object> extras;
    private ArrayList<String> hiddenObjects;
    public HashMap<String, String> objectNames = new HashMap<>();
    private ArrayList<String> selectedObjects = new ArrayList<>();
    public ArrayList<String> shownObjects = new ArrayList<>();
    public String title = "";

    /**
     * Expects an "objects" map whose entries are Gson LinkedTreeMaps, and any entry with a "shown"
     * flag must also carry a "children" list. Example: {shown: false, children: [], name: "A"}
     * lands in hiddenObjects with its name, while an entry with one child is skipped.
     */
    final void loadScene(HashMap<String, Object> sceneObject) {
        this.title = (String) sceneObject.get("title");
        this.objectNames.clear();
        this.allObjects.clear();
        this.selectedObjects.clear();
        this.shownObjects.clear();
        this.hiddenObjects.clear();
        LinkedTreeMap linkedTreeMap = (LinkedTreeMap) sceneObject.get("objects");
        for (String str : (Set<String>) linkedTreeMap.keySet()) {
            LinkedTreeMap linkedTreeMap2 = (LinkedTreeMap) linkedTreeMap.get(str);
            Boolean bool = (Boolean) linkedTreeMap2.get("shown");
            // only leaf objects that report a visibility are tracked
            if (!(bool == null || ((ArrayList) linkedTreeMap2.get("children")).size() != 0)) {
                this.objectNames.put(str, (String) linkedTreeMap2.get("name"));
                if (bool.booleanValue()) {
                    this.shownObjects.add(str);
                } else {
                    this.hiddenObjects.add(str);
                }
                Boolean bool2 = (Boolean) linkedTreeMap2.get("selected");
                if (bool2 != null && bool2.booleanValue()) {
                    this.selectedObjects.add(str);
                }
            }
        }
    }

    /**
     * Values must be non-null Booleans, or unboxing throws. Keys are not checked against the
     * loaded scene, so any id can be selected. True never adds a duplicate, and false removes the
     * id if it is present.
     */
    final void updateSelection(Map<String, Object> selectionChanges) {
        for (String key : selectionChanges.keySet()) {
            boolean booleanValue = (Boolean) selectionChanges.get(key);
            if (booleanValue) {
                if (!this.selectedObjects.contains(key)) {
                    this.selectedObjects.add(key);
                }
            } else {
                this.selectedObjects.remove(key);
            }
        }
    }

    /**
     * Unlike selection, only ids already tracked move. True moves a hidden id to shownObjects,
     * false moves a shown id to hiddenObjects, and unknown or already-placed ids are left alone.
     */
    final void updateVisibility(Map<String, Object> infoObject) {
        for (String key : infoObject.keySet()) {
            boolean booleanValue = (Boolean) infoObject.get(key);
            if (booleanValue) {
                if (this.hiddenObjects.contains(key)) {
                    this.shownObjects.add(key);
                    this.hiddenObjects.remove(key);
                }
            } else if (this.shownObjects.contains(key)) {
                this.hiddenObjects.add(key);
                this.shownObjects.remove(key);
            }
        }
    }

    public SceneObjectState() {
        // the created map is discarded; extras stays null
        new HashMap<>();
        ArrayList<String> arrayList = new ArrayList<>();
        this.allObjects = arrayList;
        this.hiddenObjects = new ArrayList<>();
    }
}
