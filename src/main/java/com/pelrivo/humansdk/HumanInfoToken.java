package com.pelrivo.humansdk;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/** Gson type of the engine info JSON. */
class HumanInfoToken extends TypeToken<HashMap<String, Object>> {
}
