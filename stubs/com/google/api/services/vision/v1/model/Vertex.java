// Stand-in for Google Cloud Vision's com.google.api.services.vision.v1.model.Vertex
// (google-api-services-vision, not served): only the members the app calls.
package com.google.api.services.vision.v1.model;

public final class Vertex {
    private Integer x;
    private Integer y;

    public Integer getX() {
        return x;
    }

    public Integer getY() {
        return y;
    }
}
