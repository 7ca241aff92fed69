// Stand-in for Google Cloud Vision's com.google.api.services.vision.v1.model.AnnotateImageResponse
// (google-api-services-vision, not served): only the members the app calls.
package com.google.api.services.vision.v1.model;

import java.util.List;

public final class AnnotateImageResponse {
    private List<EntityAnnotation> textAnnotations;

    public List<EntityAnnotation> getTextAnnotations() {
        return textAnnotations;
    }

    public AnnotateImageResponse setTextAnnotations(List<EntityAnnotation> textAnnotations) {
        this.textAnnotations = textAnnotations;
        return this;
    }
}
