package com.pelrivo.humansdk;

/**
 * The viewer's UI options, written from their callers (the 3D model screen and the viewer's
 * controller): each is switched on or off in the map handed to the viewer.
 */
public enum HumanUIOptions {
    all, info, tools, reset, objects, animation, help, tour, nav, anatomyLabels, logo, draw,
    quizEnabled, labelList, layers, audio, onDemand, quizLock, tutorial, nolink
}
