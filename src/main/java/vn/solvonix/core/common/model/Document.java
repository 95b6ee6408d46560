package vn.solvonix.core.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A patient file: id (version), patient name (name), file title (author), start date (date),
 * description (source) and its images sorted into six lists by kind. The lists exist from the
 * start and are filled in place.
 */
public class Document {

    private int version;
    private String name;
    private String author;
    private String date;
    private String source;
    private final List<Chapter> chapters = new ArrayList<>();
    private final List<Chapter> notes = new ArrayList<>();
    private final List<Chapter> figures = new ArrayList<>();
    private final List<Chapter> tables = new ArrayList<>();
    private final List<Chapter> references = new ArrayList<>();
    private final List<Chapter> appendices = new ArrayList<>();

    public void setVersion(int version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public List<Chapter> getNotes() {
        return notes;
    }

    public List<Chapter> getFigures() {
        return figures;
    }

    public List<Chapter> getTables() {
        return tables;
    }

    public List<Chapter> getReferences() {
        return references;
    }

    public List<Chapter> getAppendices() {
        return appendices;
    }

    /**
     * One image of the file: its id (number and start page), its URL (heading), its kind (body), a
     * page limit (end page) and whether it is shown. The URL starts empty, never null, so empty
     * placeholder rows can be told apart.
     */
    public static class Chapter {

        private int number;
        private String heading = "";
        private String body;
        private int startPage;
        private int endPage;
        private boolean visible;

        public void setNumber(int number) {
            this.number = number;
        }

        public String getHeading() {
            return heading;
        }

        public void setHeading(String heading) {
            this.heading = heading;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setStartPage(int startPage) {
            this.startPage = startPage;
        }

        public void setEndPage(int endPage) {
            this.endPage = endPage;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }
}
