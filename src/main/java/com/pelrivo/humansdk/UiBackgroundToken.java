package com.pelrivo.humansdk;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/** Gson type of the UI background JSON. */
class UiBackgroundToken extends TypeToken<HashMap<String, Object>> {
}
