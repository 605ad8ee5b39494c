/*
 * Read-only answer option with a key identifying the choice and its display content.
 */
package com.calvera.baselibrary.model.knowledge.dto;

/**
 * 题目选项
 */
public class KBOptionDTO {

    private String optionKey;
    private String content;

    public String getOptionKey() {
        return optionKey;
    }

    public String getContent() {
        return content;
    }
}
