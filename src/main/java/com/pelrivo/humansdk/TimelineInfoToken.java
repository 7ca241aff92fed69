package com.pelrivo.humansdk;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/** Gson type of the timeline info JSON. */
class TimelineInfoToken extends TypeToken<HashMap<String, Object>> {
}
