/*
 * Carries one course search response: the total hit count, kept as a string, and the list of
 * xxcsearch_course_result entries.
 */
package com.pribeza.appointcoursesystem.xxcobj;

import java.util.ArrayList;

public class xxcsearch_course extends xxcObject {
    String totalCount;
    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * the getter.
     */
    ArrayList<xxcsearch_course_result> searchCourseResults;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public ArrayList<xxcsearch_course_result> getSearchCourseResults() {
        return searchCourseResults;
    }

    public void setSearchCourseResults(ArrayList<xxcsearch_course_result> searchCourseResults) {
        this.searchCourseResults = searchCourseResults;
    }
}
