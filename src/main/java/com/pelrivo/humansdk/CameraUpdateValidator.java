/*
 * Checks the shape of a Gson-parsed camera update by reading zoom and, when position has an x, the
 * x, y and z of position, target and up. Wrong types throw ClassCastException, and missing
 * required entries throw NullPointerException.
 */
package com.pelrivo.humansdk;

import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;

public final class CameraUpdateValidator {
    // read a camera update map; an update without a position x is ignored
    static void validateCameraUpdate(Map<String,Object> data) {
        double zoom = (Double) data.get("zoom");
        @SuppressWarnings("unchecked")
        Map<String,Object> position = (LinkedTreeMap<String,Object>) data.get("position");
        // Only position.x decides the branch; once it is present, position y and z and every
        // coordinate of target and up are required too.
        if (position.get("x") != null) {
            double positionX = (Double) position.get("x");
            double positionY = (Double) position.get("y");
            double positionZ = (Double) position.get("z");

            @SuppressWarnings("unchecked")
            Map<String,Object> target = (LinkedTreeMap<String,Object>) data.get("target");
            double targetX = (Double) target.get("x");
            double targetY = (Double) target.get("y");
            double targetZ = (Double) target.get("z");

            @SuppressWarnings("unchecked")
            Map<String,Object> up = (LinkedTreeMap<String,Object>) data.get("up");
            double upX = (Double) up.get("x");
            double upY = (Double) up.get("y");
            double upZ = (Double) up.get("z");
        } else {
            System.out.println("ignoring bad camera update");
        }
    }
}
