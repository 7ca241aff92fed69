package com.pelrivo.humansdk;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/** Gson type of the scene info JSON. */
class SceneInfoToken extends TypeToken<HashMap<String, Object>> {
}
