package com.pelrivo.humansdk;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/** Gson type of the chapter change JSON. */
class ChapterToken extends TypeToken<HashMap<String, Object>> {
}
