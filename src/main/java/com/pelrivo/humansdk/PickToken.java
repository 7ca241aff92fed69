package com.pelrivo.humansdk;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/** Gson type of the pick JSON. */
class PickToken extends TypeToken<HashMap<String, Object>> {
}
