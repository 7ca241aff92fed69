package com.pelrivo.humansdk;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/** Gson type of the selected objects JSON. */
class ObjectsSelectedToken extends TypeToken<HashMap<String, Object>> {
}
