package com.pelrivo.humansdk;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/** Gson type of the UI display JSON. */
class UiDisplayToken extends TypeToken<HashMap<String, Object>> {
}
