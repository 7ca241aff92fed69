package com.pelrivo.humansdk;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/** Gson type of the scene meta data JSON. */
class SceneMetaToken extends TypeToken<HashMap<String, Object>> {
}
