package com.pelrivo.humansdk;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/** Gson type of the destroyed annotation JSON. */
class AnnotationsDestroyedToken extends TypeToken<HashMap<String, Object>> {
}
