/*
 * Reuses the first gallery's detail screen, passing the second gallery's title, photo array and
 * asset folder to its constructor.
 */
package com.eltetra.katacintaalay;

/** The second gallery's detail: the same screen over its own photos. */
public class Gallery136967_Content extends Gallery136966_Content {

    public Gallery136967_Content() {
        super(R.string.Gallery136967_activity_title, R.array.Gallery136967_photo_files,
                "Gallery136967/gallery_769366_707472_136967/");
    }
}
