// Stand-in for Google Cloud Vision's com.google.api.services.vision.v1.model.BoundingPoly
// (google-api-services-vision, not served): only the members the app calls.
package com.google.api.services.vision.v1.model;

import java.util.List;

public final class BoundingPoly {
    private List<Vertex> vertices;

    public List<Vertex> getVertices() {
        return vertices;
    }
}
