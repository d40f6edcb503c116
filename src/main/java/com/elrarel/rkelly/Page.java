/*
 * An immutable pair of a song's title and its site path, built by MainActivity and read through
 * its getters.
 */
package com.elrarel.rkelly;

/**
 * A song of the list: its title and its path on the lyrics site.
 */
class Page {
    private final String title, path;

    Page(String title, String path) {
        this.title = title;
        this.path = path;
    }

    String getTitle() {
        return title;
    }

    String getPath() {
        return path;
    }
}
