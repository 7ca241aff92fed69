package com.pelrivo.humansdk;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The viewer timeline's chapters, written from its one user (HumanWebController): the chapter ids in
 * order and each chapter's image list by id. The SDK's own class is not in the tree; preloadImage is
 * called with each chapter image path, and only logs it here (the viewer fetches the images itself).
 */
public final class TimelineState {
    public HashMap<String, StringListHolder> chaptersById;
    public ArrayList<String> chapterIds;

    public static void preloadImage(String path) {
        HKServices.log("preload " + path);
    }
}
