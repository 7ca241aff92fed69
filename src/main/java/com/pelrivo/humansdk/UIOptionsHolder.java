/*
 * Holds a Boolean per HumanUIOptions key, and options starts null until assigned.
 */
package com.pelrivo.humansdk;

import java.util.HashMap;

public final class UIOptionsHolder {
    HashMap<HumanUIOptions, Boolean> options;
}
