package com.pelrivo.humansdk;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/** Gson type of the shown objects JSON. */
class ObjectsShownToken extends TypeToken<HashMap<String, Object>> {
}
