/*
 * One lesson in a course: its title, media resource, questions, finish status and parent course.
 * finishStatus is the only field with a setter. LearningActivity appends 已学完 to the title only
 * when the status equals "finish" exactly.
 */
package com.calvera.learning.model.entity;

import com.calvera.baselibrary.model.knowledge.dto.KBQuestionDTO;
import com.calvera.baselibrary.model.knowledge.entity.resource.KBResource;

import java.util.List;

/**
 * 课程中的一课：视频、题目与本人的学完状态
 */
public class LearningResource {

    private String id;
    private String title;
    private KBResource media;
    private List<KBQuestionDTO> questionDto;
    private String finishStatus;
    private Learning learning;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public KBResource getMedia() {
        return media;
    }

    public List<KBQuestionDTO> getQuestionDto() {
        return questionDto;
    }

    public String getFinishStatus() {
        return finishStatus;
    }

    public void setFinishStatus(String finishStatus) {
        this.finishStatus = finishStatus;
    }

    public Learning getLearning() {
        return learning;
    }
}
