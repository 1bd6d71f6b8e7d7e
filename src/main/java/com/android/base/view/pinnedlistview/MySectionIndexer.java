package com.android.base.view.pinnedlistview;

/** Maps sections (e.g. the letters A-Z) with counts[i] rows each to list positions and back. */
public class MySectionIndexer {
    private final int[] positions;

    public MySectionIndexer(String[] sections, int[] counts) {
        positions = new int[sections.length];
        int position = 0;
        // Running sum: counts {3,0,2} give positions {0,3,3}. counts needs at least
        // sections.length entries.
        for (int i = 0; i < sections.length; i++) {
            positions[i] = position;
            position += counts[i];
        }
    }

    /** The first position of the section, or -1 if there is no such section. */
    public int getPositionForSection(int section) {
        return section < 0 || section >= positions.length ? -1 : positions[section];
    }

    /** The section holding position (the last one starting at or before it), or -1. */
    public int getSectionForPosition(int position) {
        // Searching from the end skips empty sections: position 3 with {0,3,3} gives 2.
        for (int i = positions.length - 1; i >= 0; i--) {
            if (positions[i] <= position) {
                return i;
            }
        }
        return -1;
    }
}
