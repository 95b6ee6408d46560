package vn.solvonix.core.common.model;

/**
 * What a sign-in gives: the doctor (detail), the chat account (summary) and the API session
 * (settings). The three parts exist from the start and are filled in place.
 */
public class ModelHolder {

    private final Detail detail = new Detail();
    private final Session summary = new Session();
    private final FileInfo settings = new FileInfo();

    public Detail getDetail() {
        return detail;
    }

    public Session getSummary() {
        return summary;
    }

    public FileInfo getSettings() {
        return settings;
    }
}
