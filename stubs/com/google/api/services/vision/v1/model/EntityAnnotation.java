// Stand-in for Google Cloud Vision's com.google.api.services.vision.v1.model.EntityAnnotation
// (google-api-services-vision, not served): only the members the app calls.
package com.google.api.services.vision.v1.model;

public final class EntityAnnotation {
    private String description;
    private BoundingPoly boundingPoly;

    public String getDescription() {
        return description;
    }

    public EntityAnnotation setDescription(String description) {
        this.description = description;
        return this;
    }

    public BoundingPoly getBoundingPoly() {
        return boundingPoly;
    }

    public EntityAnnotation setBoundingPoly(BoundingPoly boundingPoly) {
        this.boundingPoly = boundingPoly;
        return this;
    }
}
