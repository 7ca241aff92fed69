package com.pelrivo.humansdk;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/** Gson type of the camera info JSON. */
class CameraInfoToken extends TypeToken<HashMap<String, Object>> {
}
