package com.pelrivo.humansdk;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/** Gson type of the moved annotation JSON. */
class AnnotationsMovedToken extends TypeToken<HashMap<String, Object>> {
}
