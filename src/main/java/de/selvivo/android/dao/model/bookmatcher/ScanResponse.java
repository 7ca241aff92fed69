package de.selvivo.android.dao.model.bookmatcher;

import scan.AnnotateResponse;
import scan.BoundingPoly;
import scan.EntityAnnotation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import reflect.TypeToken;

import app.util.AppUtils;

import com.google.gson.Gson;
import com.google.gson.e_2;
import com.google.gson.f_2;
import com.google.gson.g_2;
import com.google.gson.i_2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Wraps a single AnnotateResponse built by the deserializer below.
 */
public class ScanResponse implements Serializable {

    @Expose
    @SerializedName("responses")
    private AnnotateResponse responses;

    public ScanResponse(AnnotateResponse responses) {
        this.responses = responses;
    }

    public AnnotateResponse getResponses() {
        return responses;
    }

    public void setResponses(AnnotateResponse responses) {
        this.responses = responses;
    }

    /**
     * Builds the annotate response by hand from the JSON tree, one entity annotation per array
     * element.
     */
    public static class ScanResponseDeserializer implements f_2<ScanResponse> {

        @Override
        public final Object a(g_2 json) {
            i_2 jobject = json.a()
                    .j();

            AnnotateResponse textDetections = new AnnotateResponse();
            ArrayList<EntityAnnotation> entityAnnotations = new ArrayList<EntityAnnotation>();
            e_2 array = jobject.g();
            // Each element is handled on its own. An exception is logged and the loop continues,
            // so earlier entries are kept.
            for (int i = 0; i < array.size(); i++) {
                try {
                    i_2 texts = array.f(i)
                            .a();

                    EntityAnnotation entityAnnotation = new EntityAnnotation();
                    entityAnnotation.setDescription(texts.f("description")
                            .c());

                    // Added before the bounds are parsed. If that parsing fails, the entry is kept
                    // with its description only.
                    entityAnnotations.add(entityAnnotation);

                    Gson gson = new Gson();
                    g_2 bounds = texts.f("boundingPoly");
                    TypeToken typeToken = TypeToken.get(BoundingPoly.class);
                    // a missing bounding polygon stays null
                    Object parsedBounds = bounds == null ? null
                            : gson.c(new com.google.gson.internal.bind.a_2(bounds), typeToken);
                    // Class.cast accepts null, so a missing polygon is stored as null instead of
                    // failing.
                    entityAnnotation.setBoundingPoly((BoundingPoly) AppUtils.wrapPrimitive(BoundingPoly.class)
                            .cast(parsedBounds));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Set even when the list is empty, so callers get a non-null list from this path.
            textDetections.setEntityAnnotations(entityAnnotations);

            return new ScanResponse(textDetections);
        }
    }

}
