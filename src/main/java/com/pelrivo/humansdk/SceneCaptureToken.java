package com.pelrivo.humansdk;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/** Gson type of the scene capture JSON. */
class SceneCaptureToken extends TypeToken<HashMap<String, Object>> {
}
