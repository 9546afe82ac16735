package de.talnolor.ui.planner.matrix;

import java.util.List;

/**
 * One column of the matrix: the sections of a connection and the texts shown below them.
 */
public class MatrixConnection {
    final List<MatrixConSection> sections;
    public String timeText;
    public String changesText;
    public String priceText;

    public MatrixConnection(List<MatrixConSection> sections) {
        this.sections = sections;
    }

    long getStart() {
        return sections.isEmpty() ? 0 : sections.get(0).start;
    }

    long getEnd() {
        return sections.isEmpty() ? 0 : sections.get(sections.size() - 1).end;
    }
}
