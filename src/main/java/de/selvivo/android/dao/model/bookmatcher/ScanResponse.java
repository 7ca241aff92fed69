/*
 * Wraps an image annotation result from the Google Cloud Vision client library and supplies a Gson
 * deserializer for it. The deserializer reads only the text annotations under the JSON's
 * "responses" object. For each annotation it copies the description and bounding polygon into
 * library model objects, and other annotation kinds are dropped. Every result it returns holds a
 * text annotation list, which is empty when none parse.
 */
package de.selvivo.android.dao.model.bookmatcher;

import com.google.api.services.vision.v1.model.AnnotateImageResponse;
import com.google.api.services.vision.v1.model.BoundingPoly;
import com.google.api.services.vision.v1.model.EntityAnnotation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.google.gson.reflect.TypeToken;

import com.google.gson.internal.Primitives;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ScanResponse implements Serializable {

    @Expose
    @SerializedName("responses")
    private AnnotateImageResponse responses;

    public ScanResponse(AnnotateImageResponse responses) {
        this.responses = responses;
    }

    public AnnotateImageResponse getResponses() {
        return responses;
    }

    public void setResponses(AnnotateImageResponse responses) {
        this.responses = responses;
    }

    /**
     * Register this with a GsonBuilder for ScanResponse. The "responses" value must be a JSON
     * object, not an array; otherwise getAsJsonObject throws before any annotation is read.
     */
    public static class ScanResponseDeserializer implements JsonDeserializer<ScanResponse> {

        @Override
        public final ScanResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject jobject = json.getAsJsonObject()
                    .getAsJsonObject("responses");

            AnnotateImageResponse textDetections = new AnnotateImageResponse();
            ArrayList<EntityAnnotation> entityAnnotations = new ArrayList<EntityAnnotation>();
            JsonArray array = jobject.getAsJsonArray("textAnnotations");
            // The null check in the loop condition makes a missing textAnnotations key give an
            // empty list instead of failing.
            for (int i = 0; array != null && i < array.size(); i++) {
                try {
                    JsonObject texts = array.get(i)
                            .getAsJsonObject();

                    EntityAnnotation entityAnnotation = new EntityAnnotation();
                    // If the description key is missing, get returns null and getAsString throws.
                    // The catch below then skips the element before it is added.
                    entityAnnotation.setDescription(texts.get("description")
                            .getAsString());

                    // Added before the polygon is parsed, so an element whose polygon fails to
                    // parse is still kept, with its description and no polygon.
                    entityAnnotations.add(entityAnnotation);

                    Gson gson = new Gson();
                    JsonElement bounds = texts.get("boundingPoly");
                    TypeToken typeToken = TypeToken.get(BoundingPoly.class);
                    // a missing bounding polygon stays null
                    Object parsedBounds = bounds == null ? null
                            : gson.fromJson(new com.google.gson.internal.bind.JsonTreeReader(bounds), typeToken);
                    // BoundingPoly is not a primitive, so Primitives.wrap returns the class
                    // unchanged. The cast therefore checks the type and passes a null polygon
                    // through as null.
                    entityAnnotation.setBoundingPoly((BoundingPoly) Primitives.wrap(BoundingPoly.class)
                            .cast(parsedBounds));

                } catch (Exception e) {
                    // A failure on one element is printed, and the loop moves on to the next one.
                    e.printStackTrace();
                }
            }
            textDetections.setTextAnnotations(entityAnnotations);

            return new ScanResponse(textDetections);
        }
    }

}
