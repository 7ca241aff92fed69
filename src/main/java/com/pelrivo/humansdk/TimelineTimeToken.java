package com.pelrivo.humansdk;

import com.google.gson.reflect.TypeToken;

/** Gson type of the timeline time JSON. */
class TimelineTimeToken extends TypeToken<Double> {
}
