/*
 * Keeps annotation screen positions keyed by id, plus a list of ids in the order they were added.
 * addAnnotation registers an id with its canvas x and y, and updateAnnotationPosition finds an
 * annotation by its 1-based place in that list and overwrites its coordinates in place. Both
 * expect Gson-parsed maps, with numbers as Double and nested objects as LinkedTreeMap.
 */
package com.pelrivo.humansdk;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class AnnotationRegistry {
    /**
     * Appended on every add, duplicates included, so a repeated id occupies several positions that
     * all resolve to the same point.
     */
    private ArrayList<String> annotationIds = new ArrayList<String>();

    public HashMap<String, AnnotationPoint> annotationsById = new HashMap<>();

    final String addAnnotation(Map<String, Object> data) {
        String id = (String) data.get("annotationId");
        this.annotationIds.add(id);
        String title = (String) data.get("title");
        String objectId = (String) data.get("objectId");
        String description = (String) data.get("description");
        Boolean shown = (Boolean) data.get("shown");
        Boolean occludable = (Boolean) data.get("occludable");
        @SuppressWarnings("unchecked")
        Map<String,Object> position = (LinkedTreeMap<String,Object>) data.get("position");
        @SuppressWarnings("unchecked")
        Map<String,Object> canvasPosition = (LinkedTreeMap<String,Object>) data.get("canvasPosition");

        // Coordinates default to 0,0 when canvasPosition is absent.
        double x = 0.0;
        double y = 0.0;
        if (position != null) {
            double x2 = (Double) position.get("x");
            double y2 = (Double) position.get("y");
            double z2 = (Double) position.get("z");
        }
        if (canvasPosition != null) {
            x = (Double) canvasPosition.get("x");
            y = (Double) canvasPosition.get("y");
        }
        double[] coords = new double[2];
        coords[0] = x; coords[1] = y;

        // An id already present keeps its first point, so adding it again does not change its
        // coordinates.
        AnnotationPoint point = this.annotationsById.get(id);
        if (point == null) {
            point = new AnnotationPoint();
            point.coordinates = coords;
            this.annotationsById.put(id, point);
        }
        return id;
    }

    final String updateAnnotationPosition(Map<String,Object> data) {
        Double id = (Double) data.get("id");
        // The id is a 1-based index into annotationIds, truncated by intValue: after adding "a"
        // and then "b", 2.0 selects "b", while 0 or 3 returns null.
        int index = id.intValue();
        String was = null;
        if (index < 1 || index > this.annotationIds.size()) {
            return was;
        }
        String annotationId = this.annotationIds.get(index - 1);
        AnnotationPoint point = this.annotationsById.get(annotationId);
        // Returns null when no point is stored; otherwise canvasPosition must be present, with
        // Double x and y.
        if (point != null) {
            was = annotationId;
            @SuppressWarnings("unchecked")
            Map<String,Object> canvasPosition = (Map<String,Object>) data.get("canvasPosition");
            point.coordinates[0] = (Double) canvasPosition.get("x");
            point.coordinates[1] = (Double) canvasPosition.get("y");
            Boolean occluded = (Boolean) data.get("occluded");
        }
        return was;
    }
}
