package com.pelrivo.humansdk;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/** Gson type of the created annotation JSON. */
class AnnotationsCreatedToken extends TypeToken<HashMap<String, Object>> {
}
