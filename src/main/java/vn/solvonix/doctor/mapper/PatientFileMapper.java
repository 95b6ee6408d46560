package vn.solvonix.doctor.mapper;

import java.util.List;
import vn.solvonix.core.common.model.Document;
import vn.solvonix.core.common.util.DateUtils;
import vn.solvonix.core.data.mapper.BaseMapper;
import vn.solvonix.doctor.response.ProgramResponse;

/**
 * Maps a program response to a Document and sorts its images into typed lists.
 */
public class PatientFileMapper extends BaseMapper<ProgramResponse.Program, Document> {
    private final String dateFormat = "yyyy-MM-dd";
    /**
     * Start dates are shown with this pattern; for example "2024-03-05" becomes "05/03/2024".
     */
    private final String displayDateFormat = "dd/MM/yyyy";

    PatientFileMapper() {}

    /**
     * Builds one chapter per image, using the image id as both its number and its start page.
     */
    private Document.Chapter convertItem(ProgramResponse.Program.ProgramImage sectionItem) {
        Document.Chapter section = new Document.Chapter();
        section.setNumber(sectionItem.getImageId());
        section.setHeading(sectionItem.getUrl());
        section.setBody(sectionItem.getType());
        // Every chapter gets a fixed end page of 100 and starts out not visible.
        section.setEndPage(100);
        section.setVisible(false);
        section.setStartPage(sectionItem.getImageId());
        return section;
    }

    @Override
    public Document map(ProgramResponse.Program program) {
        Document item = new Document();

        item.setVersion(program.getId());
        item.setName(program.getName());
        item.setAuthor(program.getTitle());
        // Only the date is reformatted; every other field is copied as returned.
        item.setDate(DateUtils.reformatDate(program.getStartedAt(), dateFormat, displayDateFormat));
        item.setSource(program.getDescription());

        // Each image goes into the list matching its type; other types are skipped
        for (ProgramResponse.Program.ProgramImage image : program.getImages()) {
            List<Document.Chapter> sectionList;
            Document.Chapter section = convertItem(image);

            // Type matching ignores case, so "SA" and "sa" both go to chapters.
            if ("sa".equalsIgnoreCase(image.getType())) {
                sectionList = item.getChapters();
            } else if ("cxq".equalsIgnoreCase(image.getType())) {
                sectionList = item.getNotes();
            } else if ("xnm".equalsIgnoreCase(image.getType())) {
                sectionList = item.getFigures();
            } else if ("xnnt".equalsIgnoreCase(image.getType())) {
                sectionList = item.getTables();
            } else if ("xnk".equalsIgnoreCase(image.getType())) {
                sectionList = item.getReferences();
            } else if ("hdt".equalsIgnoreCase(image.getType())) {
                sectionList = item.getAppendices();
            } else {
                continue;
            }

            // Chapters are appended to lists that the Document already holds, so those getters
            // must not return null.
            sectionList.add(section);
        }

        return item;
    }
}
