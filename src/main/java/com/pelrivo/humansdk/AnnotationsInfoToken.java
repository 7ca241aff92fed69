package com.pelrivo.humansdk;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/** Gson type of the annotations info JSON. */
class AnnotationsInfoToken extends TypeToken<HashMap<String, Object>> {
}
