/*
 * Reads a list of Subject items under the "column" key; toString adds the base status text.
 */
package com.valvorix.video.model.api.response;

import com.google.gson.annotations.SerializedName;
import com.valvorix.video.model.vo.Subject;

import java.util.List;

public class SubjectsResponse extends ApiResponse {

    @SerializedName("column")
    private List<Subject> mSubjects;

    public List<Subject> getSubjects() {
        return mSubjects;
    }

    @Override
    public String toString() {
        return "SubjectsResponse{" +
                "mSubjects=" + mSubjects +
                "} " + super.toString();
    }
}
