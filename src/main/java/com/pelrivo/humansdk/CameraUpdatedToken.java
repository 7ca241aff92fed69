package com.pelrivo.humansdk;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/** Gson type of the camera update JSON. */
class CameraUpdatedToken extends TypeToken<HashMap<String, Object>> {
}
