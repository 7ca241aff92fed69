package com.pelrivo.humansdk;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/** Gson type of the object color JSON. */
class ColorToken extends TypeToken<HashMap<String, Object>> {
}
